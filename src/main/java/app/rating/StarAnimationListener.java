/*
 * Receives value-animator frame updates and does nothing with any of them.
 */
package app.rating;

import android.animation.ValueAnimator;

public class StarAnimationListener
  implements ValueAnimator.AnimatorUpdateListener
{
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {}
}
