/*
 * Caps an EditText at a fixed length by checking after each change and cutting the overflow, then
 * calls the listener with the EditText as its view.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EditTextLimiter {
    public static void limitInputLength(final EditText editText, final int length, final View.OnClickListener listener) {

        editText.addTextChangedListener(new TextWatcher() {
            private int editStart ;
            private int editEnd ;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = editText.getSelectionStart ();
                editEnd = editText.getSelectionEnd ();
                // With the caret at 0, the tail past length is cut; otherwise the character before
                // the caret and any selection are removed. The delete re-enters this watcher, so
                // pasting "xyz" into "abc" with length 4 trims "abcxyz" to "abcxy" and then to
                // "abcx". The listener is called once per pass.
                if ( editable.toString().length() > length) {
                    if ( editStart < 1 ) {
                        editable.delete( length , editable.length() );
                    } else {
                        editable.delete( editStart -1 , editEnd );
                    }
                    if ( listener != null )
                    {
                        listener.onClick(editText);
                    }
                }
            }
        });

    }
}
