/*
 * Binds the subscription_main layout, a RelativeLayout root with one Button, four CardViews, two
 * ImageViews, a LinearLayout, a ProgressBar, six RelativeLayouts and fourteen TextViews, all as
 * final fields. inflate hands the inflated root to bind, which checks twenty-nine IDs in character
 * order of their names. bind then builds the binding through a thirty-argument private
 * constructor. Field order, constructor order and lookup order all differ, so any edit must keep
 * the positional arguments in the return statement lined up with the constructor's parameter list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.norderex.budgettrackermoneyfinance.R;

import androidx.viewbinding.ViewBindings;

public final class SubscriptionMainBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * cardView1 through cardView3 come from the IDs cardview_1 to cardview_3; freeTrialCardView is
     * the fourth CardView, from cv_free_trial.
     */
    @NonNull
    public final CardView cardView1;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final CardView cardView3;

    /**
     * Filled from rl_3, while containerTwo below comes from rl_2.
     */
    @NonNull
    public final RelativeLayout containerThree;

    @NonNull
    public final RelativeLayout containerTwo;

    @NonNull
    public final CardView freeTrialCardView;

    /**
     * The four plan layouts come from the rl_free_trial_plan, rl_one_month_plan, rl_one_year_plan
     * and rl_six_months_plan IDs.
     */
    @NonNull
    public final RelativeLayout freeTrialPlanLayout;

    @NonNull
    public final Button getStartedButton;

    @NonNull
    public final TextView autoRenewalTextView;

    /**
     * imageView2 and imageView3 are filled from the IDs imageview2 and imageview3, written in
     * lower case in the layout.
     */
    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    /**
     * Filled from the ID ll.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView oneMonthPlanPriceTextView;

    @NonNull
    public final RelativeLayout oneMonthPlanLayout;

    /**
     * Filled from tv_one_year_plan_discount_percentage; the field name drops the percentage
     * suffix, as sixMonthsPlanDiscountTextView does for its ID.
     */
    @NonNull
    public final TextView oneYearPlanDiscountTextView;

    @NonNull
    public final RelativeLayout oneYearPlanLayout;

    @NonNull
    public final TextView oneYearPlanPriceTextView;

    @NonNull
    public final TextView oneYearPlanPriceWithoutDiscountTextView;

    /**
     * Filled from the ID pb.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView sixMonthsPlanDiscountTextView;

    @NonNull
    public final TextView sixMonthsPlanPriceTextView;

    @NonNull
    public final RelativeLayout sixMonthsPlanLayout;

    @NonNull
    public final TextView sixMonthsPlanPriceWithoutDiscountTextView;

    /**
     * Filled from textview_free_trial, unlike the tv_ prefix used for the other named TextViews.
     */
    @NonNull
    public final TextView freeTrialTextView;

    /**
     * Its ID is textView5 with a capital V, unlike the lower-case textview9 to textview12 IDs; the
     * R field must match that spelling exactly.
     */
    @NonNull
    public final TextView textView5;

    /**
     * Declared before textView10 to textView12, but it comes after textView12 in both the
     * constructor and bind's argument list.
     */
    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    /**
     * Parameters are grouped by type: Button, CardViews, ImageViews, LinearLayout, ProgressBar,
     * six RelativeLayouts, then fourteen TextViews, with textView9 after textView12. Inside the
     * same-typed runs any swap compiles and only shows at run time as a field bound to the wrong
     * view.
     */
    private SubscriptionMainBinding(@NonNull RelativeLayout rootView, @NonNull Button getStartedButton,
            @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull CardView cardView3,
            @NonNull CardView freeTrialCardView, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout containerTwo, @NonNull RelativeLayout containerThree,
            @NonNull RelativeLayout freeTrialPlanLayout, @NonNull RelativeLayout oneMonthPlanLayout,
            @NonNull RelativeLayout oneYearPlanLayout, @NonNull RelativeLayout sixMonthsPlanLayout,
            @NonNull TextView textView5, @NonNull TextView textView10, @NonNull TextView textView11,
            @NonNull TextView textView12, @NonNull TextView textView9, @NonNull TextView freeTrialTextView,
            @NonNull TextView autoRenewalTextView, @NonNull TextView oneMonthPlanPriceTextView,
            @NonNull TextView oneYearPlanDiscountTextView, @NonNull TextView oneYearPlanPriceTextView,
            @NonNull TextView oneYearPlanPriceWithoutDiscountTextView,
            @NonNull TextView sixMonthsPlanDiscountTextView, @NonNull TextView sixMonthsPlanPriceTextView,
            @NonNull TextView sixMonthsPlanPriceWithoutDiscountTextView) {
        this.rootView = rootView;
        this.getStartedButton = getStartedButton;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.freeTrialCardView = freeTrialCardView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.freeTrialPlanLayout = freeTrialPlanLayout;
        this.oneMonthPlanLayout = oneMonthPlanLayout;
        this.oneYearPlanLayout = oneYearPlanLayout;
        this.sixMonthsPlanLayout = sixMonthsPlanLayout;
        this.textView5 = textView5;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView9 = textView9;
        this.freeTrialTextView = freeTrialTextView;
        this.autoRenewalTextView = autoRenewalTextView;
        this.oneMonthPlanPriceTextView = oneMonthPlanPriceTextView;
        this.oneYearPlanDiscountTextView = oneYearPlanDiscountTextView;
        this.oneYearPlanPriceTextView = oneYearPlanPriceTextView;
        this.oneYearPlanPriceWithoutDiscountTextView = oneYearPlanPriceWithoutDiscountTextView;
        this.sixMonthsPlanDiscountTextView = sixMonthsPlanDiscountTextView;
        this.sixMonthsPlanPriceTextView = sixMonthsPlanPriceTextView;
        this.sixMonthsPlanPriceWithoutDiscountTextView = sixMonthsPlanPriceWithoutDiscountTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent for layout parameters only; the addView call below attaches
        // it, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.subscription_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionMainBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // id is overwritten before each of the twenty-nine lookups, so a break leaves it at the
        // first ID that was not found.
        missingId: {
            id = R.id.button_get_started;
            Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
            if (getStartedButton == null) {
                break missingId;
            }

            id = R.id.cardview_1;
            CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
            if (cardView1 == null) {
                break missingId;
            }

            id = R.id.cardview_2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.cardview_3;
            CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }

            // cv_free_trial sorts after cardview_3, so the free trial card is the fourth CardView
            // checked.
            id = R.id.cv_free_trial;
            CardView freeTrialCardView = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialCardView == null) {
                break missingId;
            }

            id = R.id.imageview2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageview3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            // ll and pb are checked between imageview3 and rl_2, in the same character order as
            // the other IDs.
            id = R.id.ll;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // rl_2 and rl_3 map to containerTwo and containerThree.
            id = R.id.rl_2;
            RelativeLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
            if (containerTwo == null) {
                break missingId;
            }

            id = R.id.rl_3;
            RelativeLayout containerThree = ViewBindings.findChildViewById(rootView, id);
            if (containerThree == null) {
                break missingId;
            }

            // The four plan layouts follow rl_2 and rl_3, because digits sort before letters after
            // the rl_ prefix.
            id = R.id.rl_free_trial_plan;
            RelativeLayout freeTrialPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialPlanLayout == null) {
                break missingId;
            }

            id = R.id.rl_one_month_plan;
            RelativeLayout oneMonthPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (oneMonthPlanLayout == null) {
                break missingId;
            }

            id = R.id.rl_one_year_plan;
            RelativeLayout oneYearPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (oneYearPlanLayout == null) {
                break missingId;
            }

            id = R.id.rl_six_months_plan;
            RelativeLayout sixMonthsPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthsPlanLayout == null) {
                break missingId;
            }

            // The capital V sorts before lower-case v, so textView5 is checked ahead of
            // textview10.
            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textview10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textview11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textview12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            // Compared character by character, textview9 sorts after textview12 because 9 is
            // greater than 1, which is why it is checked here.
            id = R.id.textview9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            // The underscore sorts after digits, so textview_free_trial follows textview9 and
            // precedes the tv_ IDs.
            id = R.id.textview_free_trial;
            TextView freeTrialTextView = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialTextView == null) {
                break missingId;
            }

            id = R.id.tv_auto_renewal;
            TextView autoRenewalTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoRenewalTextView == null) {
                break missingId;
            }

            id = R.id.tv_one_month_plan_price;
            TextView oneMonthPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (oneMonthPlanPriceTextView == null) {
                break missingId;
            }

            id = R.id.tv_one_year_plan_discount_percentage;
            TextView oneYearPlanDiscountTextView = ViewBindings.findChildViewById(rootView, id);
            if (oneYearPlanDiscountTextView == null) {
                break missingId;
            }

            id = R.id.tv_one_year_plan_price;
            TextView oneYearPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (oneYearPlanPriceTextView == null) {
                break missingId;
            }

            // The price IDs run one-year discount, price and price_without_discount, then the same
            // three for six months, each in name order.
            id = R.id.tv_one_year_plan_price_without_discount;
            TextView oneYearPlanPriceWithoutDiscountTextView = ViewBindings.findChildViewById(rootView, id);
            if (oneYearPlanPriceWithoutDiscountTextView == null) {
                break missingId;
            }

            id = R.id.tv_six_months_plan_discount_percentage;
            TextView sixMonthsPlanDiscountTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthsPlanDiscountTextView == null) {
                break missingId;
            }

            id = R.id.tv_six_months_plan_price;
            TextView sixMonthsPlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthsPlanPriceTextView == null) {
                break missingId;
            }

            // Last of the twenty-nine checks, so the message names this ID only when every other
            // view exists.
            id = R.id.tv_six_months_plan_price_without_discount;
            TextView sixMonthsPlanPriceWithoutDiscountTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthsPlanPriceWithoutDiscountTextView == null) {
                break missingId;
            }

            // Arguments follow the constructor list, not the lookup order: the TextViews go
            // textView5, textView10, textView11, textView12, textView9, then freeTrialTextView and
            // the plan texts.
            return new SubscriptionMainBinding((RelativeLayout) rootView, getStartedButton,
                    cardView1, cardView2, cardView3, freeTrialCardView, imageView2,
                    imageView3, linearLayout, progressBar, containerTwo, containerThree,
                    freeTrialPlanLayout, oneMonthPlanLayout, oneYearPlanLayout, sixMonthsPlanLayout,
                    textView5, textView10,
                    textView11, textView12,
                    textView9, freeTrialTextView, autoRenewalTextView,
                    oneMonthPlanPriceTextView, oneYearPlanDiscountTextView, oneYearPlanPriceTextView,
                    oneYearPlanPriceWithoutDiscountTextView, sixMonthsPlanDiscountTextView, sixMonthsPlanPriceTextView,
                    sixMonthsPlanPriceWithoutDiscountTextView);
        }
        // getResourceName gives a name of the form package:id/entry for the failing ID, and the
        // message carries that full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
