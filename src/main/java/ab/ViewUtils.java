package ab;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Sets the string resource as the text of textView and returns the view with the given id
     * inside view.
     */
    public static View setTextAndFind(Context context, int resId, TextView textView, View view, int id) {
        textView.setText(context.getString(resId));
        return view.findViewById(id);
    }
}
