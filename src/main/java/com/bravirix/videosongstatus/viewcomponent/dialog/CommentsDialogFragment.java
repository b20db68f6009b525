package com.bravirix.videosongstatus.viewcomponent.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravirix.videosongstatus.R;

/**
 * Asks for a comment and hands what was typed to the host activity, which posts it.
 */
public class CommentsDialogFragment extends DialogFragment {

    public interface CommentSubmitListener {
        void onCommentSubmitted(String commentText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText etxComment = view.findViewById(R.id.etxComment);
        view.findViewById(R.id.txtPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentSubmitListener) getActivity()).onCommentSubmitted(etxComment.getText().toString());
                dismiss();
            }
        });
        return view;
    }
}
