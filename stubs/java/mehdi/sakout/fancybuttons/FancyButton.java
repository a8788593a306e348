// Stand-in for FancyButtons' mehdi.sakout.fancybuttons.FancyButton, not the library: a plain
// Button; layouts give it the usual android: attributes.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
