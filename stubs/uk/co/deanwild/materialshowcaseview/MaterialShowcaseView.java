// Stand-in for MaterialShowcaseView: an overlay added to the activity's decor view after the delay, with the
// content text and a dismiss button; a clicked dismiss button removes it, remembers a singleUse id and calls
// each listener's onShowcaseDismissed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseView extends FrameLayout {
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final TextView contentView;
    private final Button dismissButton;
    private View target;
    /**
     * Stored only: no circle or rectangle is cut around the target, unlike the library, which
     * leaves that shape of the target uncovered by the mask.
     */
    private String shape = "circle";
    private String singleUseId;
    private int delay;

    public MaterialShowcaseView(Context context) {
        super(context);
        setClickable(true); // takes the touches meant for the views under it
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Text and button are centred, not placed beside the target as the library places them.
        box.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        dismissButton = new Button(context);
        dismissButton.setOnClickListener(v -> dismiss());
        box.addView(contentView);
        box.addView(dismissButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getTarget() {
        return target;
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    private void show(Activity activity) {
        if (singleUseId != null && prefs().getBoolean(singleUseId, false)) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // one overlay per id at a time, however often show() is asked for
            if (getParent() != null || (singleUseId != null && decor.findViewWithTag(singleUseId) != null)) return;
            setTag(singleUseId);
            // Added at once, without the library's fade-in animation.
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            for (IShowcaseListener listener : new ArrayList<>(listeners)) listener.onShowcaseDisplayed(this);
        }, delay);
    }

    private void dismiss() {
        // Removed at once, without the library's fade-out animation.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (singleUseId != null) prefs().edit().putBoolean(singleUseId, true).apply();
        for (IShowcaseListener listener : new ArrayList<>(listeners)) listener.onShowcaseDismissed(this);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setMaskColour(int colour) {
            // The colour fills the whole overlay, target included.
            view.setBackgroundColor(colour);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setDismissTextStyle(Typeface typeface) {
            view.dismissButton.setTypeface(typeface);
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public Builder withCircleShape() {
            view.shape = "circle";
            return this;
        }

        public Builder withRectangleShape() {
            view.shape = "rectangle";
            return this;
        }

        public Builder withoutShape() {
            view.shape = "none";
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
