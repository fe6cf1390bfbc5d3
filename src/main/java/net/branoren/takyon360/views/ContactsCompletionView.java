package net.branoren.takyon360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import net.branoren.takyon360.R;
import net.branoren.takyon360.models.Members;

/**
 * A field of chosen members or groups of a mail, each shown as a token with its name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<Members> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preventFreeFormText(true);
    }

    @Override
    protected View getViewForObject(Members member) {
        TextView token = new TextView(getContext());
        token.setText(member.getName());
        token.setPadding(12, 4, 12, 4);
        token.setBackgroundResource(R.drawable.token_background);
        return token;
    }

    /** Typed text that matches no chosen member makes no token. */
    @Override
    protected Members defaultObject(String completionText) {
        return null;
    }
}
