/*
 * Shows an app-rating prompt on a timed schedule and sends the user on by the rating they choose.
 * check() reads the rate status and the last dialog time from BaseSettings. When the current
 * state's wait has passed, it advances the status and calls show(). show() opens a five-star
 * dialog whose touch handler writes the static star field. Submit reads that field and sets status
 * 1, then opens the store page for five stars or calls step2() for a feedback dialog that offers
 * to send an email. Once the status is 1, check() returns without prompting.
 */
package vn.com.fensarel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sms.messages.themessages.R;

import vn.talvelor.base.model.BaseSettings;
import vn.talvelor.base.util.BaseUtils;
import vn.talvelor.base.util.Log;

public class DialogRateManager {
    /**
     * Rating picked in the currently open first-step dialog, from 0 (nothing picked) to 5. It is
     * static, so it is shared by every dialog this class opens. show() resets it to 0, the touch
     * listener rewrites it, and Submit reads it.
     */
    private static int star;
    /**
     * Each state waits longer than the one before it, measured from getTimeDialogRate(): 1 h in
     * state 0, 4 h in state 2 and 24 h in state 3. The
     * state moves on before the dialog is shown, so the dialog appears at most three times in
     * total.
     */
    public static void check(Activity activity) {
        // Logs the current status and the milliseconds elapsed since the stored dialog time.
        Log.w("statusRateApp " + BaseSettings.getInstance().statusRateApp() + " thoi gian: "
                + (System.currentTimeMillis() - BaseSettings.getInstance().getTimeDialogRate()));
        boolean isShow = false;
        // Status 1 is final: check() never shows the dialog again after Submit with any rating or
        // after the third timed prompt.
        if (BaseSettings.getInstance().statusRateApp() == 1) {
            return;
        } else if (BaseSettings.getInstance().statusRateApp() == 0) {
            // Example: if the stored time was 90 minutes ago, 5,400,000 ms is at least 3,600,000
            // ms, so the status becomes 2 and the dialog is shown.
            if (System.currentTimeMillis() - BaseSettings.getInstance().getTimeDialogRate() >= DateUtils.HOUR_IN_MILLIS) {
                BaseSettings.getInstance().setStatusRateApp(2);
                isShow = true;
            }
        } else if (BaseSettings.getInstance().statusRateApp() == 2) {
            if (System.currentTimeMillis() - BaseSettings.getInstance().getTimeDialogRate() >= 4 * DateUtils.HOUR_IN_MILLIS) {
                BaseSettings.getInstance().setStatusRateApp(3);
                isShow = true;
            }
        } else if (BaseSettings.getInstance().statusRateApp() == 3) {
            if (System.currentTimeMillis() - BaseSettings.getInstance().getTimeDialogRate() >= DateUtils.DAY_IN_MILLIS) {
                BaseSettings.getInstance().setStatusRateApp(1);
                isShow = true;
            }
        }

        // The status has already moved on at this point, so cancelling or ignoring the dialog
        // still counts as one prompt.
        if(isShow) {
            // The stored dialog time is updated before the dialog opens, and the next state's wait
            // is measured from that updated value.
            BaseSettings.getInstance().setTimeDialogRate(false);
            show(activity);
        }
    }

    /**
     * Public entry that opens the five-star dialog directly, without the checks or status changes
     * in check(). The status changes only when Submit is pressed with a nonzero rating.
     */
    public static void show(Activity activity) {
        AlertDialog.Builder builderStep1 = new AlertDialog.Builder(activity);
        // Dark mode swaps in a builder with the dark dialog style; the first builder is simply
        // discarded.
        if (BaseSettings.getInstance().darkMode())
            builderStep1 = new AlertDialog.Builder(activity, R.style.AlertDialogDark);
        // Inflated with no parent; the AlertDialog becomes its container through setView.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_rate_step1, null);
        builderStep1.setView(dialogView);
        builderStep1.setCancelable(true);
        AlertDialog dialogStep1 = builderStep1.create();
        dialogStep1.show();

        // With no star picked, Submit only shows a toast and the dialog stays open.
        dialogView.findViewById(R.id.tvSubmit).setOnClickListener(view -> {
            if (star == 0) {
                Toast.makeText(activity, activity.getString(R.string.dialog_rate_0_star),
                        Toast.LENGTH_SHORT).show();
            } else {
                dialogStep1.dismiss();
                // Any rating from 1 to 5 marks the app as rated, so later calls to check() return
                // at once.
                BaseSettings.getInstance().setStatusRateApp(1);
                // Only a full five stars goes to the store page; ratings 1 to 4 open the feedback
                // dialog instead.
                if (star == 5) {
                    BaseUtils.gotoStore(activity, activity.getPackageName());
                } else {
                    step2(activity);
                }
            }
        });
        // Cancel dismisses without touching the status, so check() can prompt again when the next
        // state's wait is over.
        dialogView.findViewById(R.id.tvCancel).setOnClickListener(view -> dialogStep1.dismiss());
        ImageView iv0 = dialogView.findViewById(R.id.dialog_rate_step1_iv0);
        ImageView iv1 = dialogView.findViewById(R.id.dialog_rate_step1_iv1);
        ImageView iv2 = dialogView.findViewById(R.id.dialog_rate_step1_iv2);
        ImageView iv3 = dialogView.findViewById(R.id.dialog_rate_step1_iv3);
        ImageView iv4 = dialogView.findViewById(R.id.dialog_rate_step1_iv4);
        // Clears any rating left over from an earlier dialog, because the field is static.
        star = 0;
        // Every touch event on the star container runs this, including moves, so dragging a finger
        // across the row updates the rating live.
        dialogView.findViewById(R.id.dialog_rate_step1_cl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch x is compared with each star's getX(). Both are in the container's
                // coordinates when the stars are its direct children.
                float x = motionEvent.getX();
                // All five stars are cleared and star is set to 0 first, then the stars are filled
                // from the left up to the touched one.
                iv0.setImageResource(R.drawable.dialog_rate_ic_star);
                iv1.setImageResource(R.drawable.dialog_rate_ic_star);
                iv2.setImageResource(R.drawable.dialog_rate_ic_star);
                iv3.setImageResource(R.drawable.dialog_rate_ic_star);
                iv4.setImageResource(R.drawable.dialog_rate_ic_star);
                star = 0;
                // Tests run from the rightmost star down, so the first match is the highest star
                // whose left edge the touch has passed. Example: with stars starting at x 0, 100,
                // 200, 300 and 400, a touch at 250 fails the 400 and 300 tests and passes 200, so
                // star is 3 and the first three stars are filled. A touch left of the first star
                // leaves star at 0.
                if (x >= iv4.getX()) {
                    iv0.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv1.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv2.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv3.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv4.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    star = 5;
                } else if (x >= iv3.getX()) {
                    iv0.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv1.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv2.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv3.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    star = 4;
                } else if (x >= iv2.getX()) {
                    iv0.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv1.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv2.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    star = 3;
                } else if (x >= iv1.getX()) {
                    iv0.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    iv1.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    star = 2;
                } else if (x >= iv0.getX()) {
                    iv0.setImageResource(R.drawable.dialog_rate_ic_star_selected);
                    star = 1;
                }
                // Returning true consumes the event, so the container keeps receiving the move and
                // up events of the same gesture.
                return true;
            }
        });
    }

    /**
     * Second-step dialog for ratings 1 to 4. It offers to compose a support email or to cancel.
     * Either way the status is already 1.
     */
    private static void step2(Activity activity) {
        AlertDialog.Builder builderStep2 = new AlertDialog.Builder(activity);
        if (BaseSettings.getInstance().darkMode())
            builderStep2 = new AlertDialog.Builder(activity, R.style.AlertDialogDark);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_rate_step2, null);
        builderStep2.setView(dialogView);
        builderStep2.setCancelable(true);
        AlertDialog dialogStep2 = builderStep2.create();
        dialogStep2.show();
        dialogView.findViewById(R.id.tvSendEmail).setOnClickListener(view -> {
            // The dialog is dismissed before the email app starts, so it does not remain behind
            // the chooser.
            dialogStep2.dismiss();
            try {
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:")); // only email apps should handle this
                // EXTRA_EMAIL takes an array of recipient addresses.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                // The subject uses app_name from the base library's resources, not this module's
                // R.
                i.putExtra(Intent.EXTRA_SUBJECT, "Support " + activity.getString(vn.talvelor.base.R.string.app_name));
                // A chooser with a null title lets the user pick an email app each time.
                activity.startActivity(Intent.createChooser(i, null));
            } catch (Exception e) {
                Log.e("send email " + e.getMessage());
            }
        });
        // Cancel just closes the feedback dialog; the rated status stays set.
        dialogView.findViewById(R.id.tvCancel).setOnClickListener(view1 -> dialogStep2.dismiss());
    }
}
