/*
 * A LinearLayout that animates its own showing and hiding. Both animations are loaded from
 * resources in the constructor and can be replaced later through the setters; passing null turns
 * that direction off.
 */
package mdis.kangur.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import mdis.kangur.R;

public class FeedLoadResultView extends LinearLayout {

	private Animation inAnimation;
	private Animation outAnimation;

    public FeedLoadResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.result_layout_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.result_layout_out));
    }

    public void setInAnimation(Animation inAnimation) {
    	this.inAnimation = inAnimation;
    }
    
    public void setOutAnimation(Animation outAnimation) {
    	this.outAnimation = outAnimation;
    }
    
    /**
     * Animates only on a real change. Becoming VISIBLE plays the in animation, and becoming
     * INVISIBLE or GONE plays the out animation. Setting the current value again plays nothing.
     * The visibility is always handed to super afterwards.
     */
    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                if (inAnimation != null) startAnimation(inAnimation);
            } else if (visibility == INVISIBLE || visibility == GONE) {
                if (outAnimation != null) startAnimation(outAnimation);
            }   
        }
        super.setVisibility(visibility);
    }
    
}
