package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Ids;
import res.Layouts;

/** View binding for the input dialog layout.*/
public final class InputDialogBinding implements ViewBinding{
    /** The Root layout*/
    public final LinearLayoutCompat root;

    public final TextInputEditText inputText;

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;


    /**
     * Stores arguments as given, with no null checks. The two buttons share a type, so swapping
     * them still compiles.
     */
    public InputDialogBinding(
        LinearLayoutCompat root,
        TextInputEditText inputText,
        MaterialButton cancelButton,
        MaterialButton confirmButton
    ){
        this.root          = root;
        this.inputText     = inputText;
        this.cancelButton  = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayoutCompat getRoot(){
        return root;
    }

    /** @param view the root view of the layout
      * @return the binding
      * @throws NullPointerException if a required child view is missing
    */
    public static InputDialogBinding bind(View view){
        // id tracks the current lookup, so the final message names the first missing child in
        // field order.
        int id = Ids.inputText;
        final TextInputEditText inputText = (TextInputEditText)ViewBindings.findChildViewById(view, id);

        if (inputText != null){
            id = Ids.cancelButton;
            final MaterialButton cancelButton = (MaterialButton)ViewBindings.findChildViewById(view, id);

            if (cancelButton != null){
                id = Ids.confirmButton;
                final MaterialButton confirmButton = (MaterialButton)ViewBindings.findChildViewById(view, id);

                if (confirmButton != null){
                    // The root is cast only after all three children are found. A wrong root type
                    // with a missing child is reported as the missing child, not as a
                    // ClassCastException.
                    return new InputDialogBinding(
                        (LinearLayoutCompat)view, inputText, cancelButton, confirmButton
                    );
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** @param inflater the layout inflater
      * @param parent the parent view
      * @param attach whether to add the inflated view to the parent
      * @return the binding of the inflated view
    */
    public static InputDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attach
    ){
        // Inflated unattached and added only when attach is true. A null parent with attach true
        // fails at addView.
        final View view = inflater.inflate(Layouts.inputDialog, parent, false);

        if (attach) parent.addView(view);
        return bind(view);
    }
}
