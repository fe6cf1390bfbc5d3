package net.branoren.takyon360.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.wasabeef.richeditor.RichEditor;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.R;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.views.ContactsCompletionView;

/**
 * Writes a new mail, or a reply ("TYPE" REPLY / REPLY_ALL_MAIL) or a forward (FORWARD) of the
 * message in "MESSAGE_CONTENT".
 */
public class ComposeNewMailActivity extends BaseActivity {

    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.topProgressBar)
    ProgressBar topProgressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editTextSubject)
    EditText editTextSubject;
    @BindView(R.id.CustomAutoCompleteGroups)
    ContactsCompletionView CustomAutoCompleteGroups;
    @BindView(R.id.CustomAutoCompleteMember)
    ContactsCompletionView CustomAutoCompleteMember;
    @BindView(R.id.CustomAutoCompleteMemberCc)
    ContactsCompletionView CustomAutoCompleteMemberCc;
    @BindView(R.id.HorizontalScrollViewEditor)
    HorizontalScrollView HorizontalScrollViewEditor;
    @BindView(R.id.LinearLayoutDocLayout)
    LinearLayout LinearLayoutDocLayout;
    @BindView(R.id.LinearLayoutImageLayout)
    LinearLayout LinearLayoutImageLayout;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_compose_new_mail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
    }

    @OnClick(R.id.CustomAutoCompleteGroups)
    void showingGroups() {
    }

    @OnClick(R.id.CustomAutoCompleteMember)
    void showingMember() {
    }

    @OnClick(R.id.CustomAutoCompleteMemberCc)
    void showingMemeberCc() {
    }
}
