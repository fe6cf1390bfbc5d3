/*
 * Connects ConfirmEmailDialogloginFragment to its inflated layout. It looks up each required view,
 * casts it into the matching fragment field, and wires the Save button to saving() through a
 * debouncing listener. It also resolves colorPrimary from the view's context. unbind() reverses
 * this once by clearing the fields and the click listener, and a second call throws.
 */
package net.branoren.takyon360.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branoren.takyon360.R;

public class ConfirmEmailDialogloginFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this as the guard against a second call.
     */
    private ConfirmEmailDialogloginFragment target;

    /**
     * Keeps the Save button so unbind can remove its click listener.
     */
    private View view7f08002d;

    public ConfirmEmailDialogloginFragment_ViewBinding(final ConfirmEmailDialogloginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.SaveButton, "field 'SaveButton' and method 'saving'");
        target.SaveButton = Utils.castView(view, R.id.SaveButton, "field 'SaveButton'", Button.class);
        view7f08002d = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap runs saving() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saving();
            }
        });
        target.confirmationMessageTextView = Utils.findRequiredViewAsType(source, R.id.confirmationMessageTextView, "field 'confirmationMessageTextView'", TextView.class);
        target.EditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.EditTextVerificationCode, "field 'EditTextVerificationCode'", EditText.class);

        Context context = source.getContext();
        // Resolved once from the layout's context; unbind leaves this int in place because it
        // holds no view reference.
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        ConfirmEmailDialogloginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind sees null and throws.
        this.target = null;

        target.SaveButton = null;
        target.confirmationMessageTextView = null;
        target.EditTextVerificationCode = null;

        view7f08002d.setOnClickListener(null);
        view7f08002d = null;
    }
}
