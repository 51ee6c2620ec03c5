/*
 * Shows a centred loading dialog in which three views spin in place while two eyelid views and a
 * text view run their own effects, all tied to the fragment lifecycle. onCreateDialog builds the
 * dialog, the three rotations and every view field once for each show. onResume attaches the
 * rotations and starts the eyelid and text effects, and onPause resets and detaches them. Each
 * repeat of the mouse rotation, one per 2000 ms turn, calls b() on both eyelids. The public msg
 * and cancelOnTouchOutside fields are read only inside onCreateDialog, so they must be set before
 * the dialog is shown.
 */
package app.loading;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.roger.catloadinglibrary.EyelidView;
import com.roger.catloadinglibrary.GraduallyTextView;

/**
 * Builds its dialog once in onCreateDialog and drops it on dismiss, so the next show builds a
 * fresh one.
 */
public class LoadingDialogFragment extends androidx.fragment.app.DialogFragment {
  /**
   * Passed to setCanceledOnTouchOutside only when the dialog is built; changing it afterwards has
   * no effect on a dialog that already exists.
   */
  public boolean cancelOnTouchOutside = true;
  public Dialog dialog;
  public Animation leftEyeAnimation;
  public View leftEyeView;
  public EyelidView leftEyelidView;
  public GraduallyTextView loadingTextView;
  public Animation mouseAnimation;
  public View mouseView;
  /**
   * Text for the loading view; null or empty leaves the layout's own text in place.
   */
  public String msg;
  public Animation rightEyeAnimation;
  public View rightEyeView;
  public EyelidView rightEyelidView;
  
  // Resets and clears all loading animations.
  public void onPause()
  {
    // Assumes onCreateDialog has run; every view and animation field is null before that.
    super.onPause();
    this.mouseAnimation.reset();
    this.leftEyeAnimation.reset();
    this.rightEyeAnimation.reset();
    this.mouseView.clearAnimation();
    this.leftEyeView.clearAnimation();
    this.rightEyeView.clearAnimation();
    this.leftEyelidView.d();
    this.rightEyelidView.d();
    this.loadingTextView.c();
  }
  
  // Attaches and starts all loading animations.
  public void onResume()
  {
    super.onResume();
    this.mouseView.setAnimation(this.mouseAnimation);
    this.leftEyeView.setAnimation(this.leftEyeAnimation);
    this.rightEyeView.setAnimation(this.rightEyeAnimation);
    // c() on the eyelids and b() on the text view here pair with d() on the eyelids and c() on the
    // text view in onPause.
    this.leftEyelidView.c();
    this.rightEyelidView.c();
    this.loadingTextView.b();
  }
  
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // While a dialog is still held, every field from the earlier build is kept as it is and the
    // same dialog is returned.
    if (this.dialog == null)
    {
      this.dialog = new Dialog(getActivity(), StyleResources.cart_dialog);
      this.dialog.setContentView(LayoutResources.catloading_main);
      this.dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
      this.dialog.getWindow().setGravity(Gravity.CENTER);
      // One full counter-clockwise turn around the view's own centre (0.5 of its size is
      // its midpoint), repeated forever, 2000 ms per turn.
      this.mouseAnimation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      this.mouseAnimation.setRepeatCount(Animation.INFINITE);
      this.mouseAnimation.setDuration(2000L);
      this.leftEyeAnimation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      this.leftEyeAnimation.setRepeatCount(Animation.INFINITE);
      this.leftEyeAnimation.setDuration(2000L);
      this.rightEyeAnimation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      this.rightEyeAnimation.setRepeatCount(Animation.INFINITE);
      this.rightEyeAnimation.setDuration(2000L);
      // One linear interpolator shared by all three rotations keeps each turn at constant speed,
      // so the jump from one turn to the next shows no easing pause.
      LinearInterpolator localLinearInterpolator = new LinearInterpolator();
      this.mouseAnimation.setInterpolator(localLinearInterpolator);
      this.leftEyeAnimation.setInterpolator(localLinearInterpolator);
      this.rightEyeAnimation.setInterpolator(localLinearInterpolator);
      // Lookups go through the decor view, which holds the content set above; each id must exist
      // in that layout, or the casts and calls below hit a null view.
      View localView = this.dialog.getWindow().getDecorView();
      this.mouseView = localView.findViewById(LoadingResources.mouse);
      this.leftEyeView = localView.findViewById(LoadingResources.eye_left);
      this.rightEyeView = localView.findViewById(LoadingResources.eye_right);
      this.leftEyelidView = ((EyelidView)localView.findViewById(LoadingResources.eyelid_left));
      this.leftEyelidView.setColor(Color.parseColor("#d0ced1"));
      this.leftEyelidView.setFromFull(true);
      this.rightEyelidView = ((EyelidView)localView.findViewById(LoadingResources.eyelid_right));
      this.rightEyelidView.setColor(Color.parseColor("#d0ced1"));
      this.rightEyelidView.setFromFull(true);
      this.loadingTextView = ((GraduallyTextView)localView.findViewById(LoadingResources.graduallyTextView));
      if (!TextUtils.isEmpty(this.msg)) {
        this.loadingTextView.setText(this.msg);
      }
      // Only the mouse rotation has a listener; its start and end callbacks stay empty, since an
      // infinitely repeating animation never ends on its own.
      this.mouseAnimation.setAnimationListener(new Animation.AnimationListener()
      {
        public void onAnimationEnd(Animation animation) {}
        
        public void onAnimationRepeat(Animation animation)
        {
          LoadingDialogFragment.this.leftEyelidView.b();
          LoadingDialogFragment.this.rightEyelidView.b();
        }
        
        public void onAnimationStart(Animation animation) {}
      });
    }
    return this.dialog;
  }
  
  public void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
    // Clearing the field makes the next onCreateDialog build a new dialog, not reuse a dismissed
    // one.
    this.dialog = null;
    System.gc();
  }
}
