package me.yokeyword.fragmentation.anim;

/** Stand-in for Fragmentation's DefaultNoAnimator: no transition animation. */
public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
