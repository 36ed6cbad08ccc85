/*
 * Draws a libGDX scene2d actor from an array of atlas regions and picks which region to show from
 * elapsed time. Each draw calls getKeyFrame, which adds the frame delta to timeCount while an
 * animation runs and hands the total to getKeyFrameIndex. That method maps time to an index by the
 * chosen mode, counts finished loops, and reports new frames and the end of the animation to the
 * listener. One of the setAnimation overloads must run first to fill startFrame, endFrame,
 * frameDuration and the loop count that the index math reads; until then the actor shows
 * frameIndex, which starts at 0.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnoza.seabattle.interfaces.EventListener;

public class AnimatedFrameActor extends Actor {
    /**
     * Region picked by the latest draw, held only between getKeyFrame and the batch.draw call.
     */
    private TextureAtlas.AtlasRegion texture;
    private TextureAtlas.AtlasRegion[] arrFrames;

    /**
     * Starts in FRAME mode with no animation running, so frames[0] shows until setIndexFrame or
     * setAnimation is called; every getter indexes the array, so it must hold at least one region.
     */
    public AnimatedFrameActor(TextureAtlas.AtlasRegion[] frames) {
        this.arrFrames = frames;
        timeCount = 0;
        frameIndex = 0;
        mode = AnimationMode.FRAME;
    }

    /**
     * Untrimmed atlas size of the first region only, whichever frame is currently showing.
     */
    public int getOriginalWidth() {
        return arrFrames[0].originalWidth;
    }

    public int getOriginalHeight() {
        return arrFrames[0].originalHeight;
    }

    private AnimationMode mode;
    /**
     * Index range of the current animation: countFrame is the distance between startFrame and
     * endFrame, and frameDuration is the total duration divided by that distance.
     */
    private int startFrame = 0;
    private int endFrame = 1;
    private int countFrame = 1;
    /**
     * loop is the remaining loop count, with -1 meaning endless; loopSave keeps the value passed
     * to setAnimation so resetAnimation can restore it and the ping-pong modes can use its parity
     * to choose their final frame.
     */
    private int loop, loopSave;
    private float timeCount;
    private float frameDuration;
    private int frameIndex;
    private boolean isAnimation = false;
    /**
     * Index returned by the previous getKeyFrameIndex call; it both detects wraps and turns and
     * suppresses repeated NEW_FRAME events.
     */
    private int lastFrameNumber;
    /**
     * Either +1 or -1; in ping-pong modes it flips the comparison so one test catches turns at
     * either end.
     */
    private int direction;
    private EventListener eventListener;
    private int frameNumber;
    /**
     * Scratch colour reused on every draw, so drawing allocates no Color.
     */
    private Color color = new Color();

    /**
     * FRAME shows a fixed index, the plain and ADVANCED modes count upwards from startFrame, the
     * BACKWARD modes count down towards endFrame, and the PINGPONG variants bounce between the
     * ends.
     */
    public enum AnimationMode {
        LOOP,
        PINGPONG,
        FRAME,
        LOOP_ADVANCED,
        PINGPONG_ADVANCED,
        LOOP_BACKWARD,
        PINGPONG_BACKWARD
    }


    /**
     * Runs from startFrame to the last index, or down to index 0 for the BACKWARD modes, and keeps
     * LOOP and PINGPONG as given, so they use the whole-array formulas. Example: with 5 frames,
     * startFrame 0 and a duration of 1 s, endFrame is 4, countFrame is 4 and frameDuration is 0.25
     * s.
     */
    public void setAnimation(float duration, AnimationMode mode, int loop, int startFrame, EventListener e) {
        this.mode = mode;
        this.startFrame = startFrame;
        if (this.mode == AnimationMode.LOOP_BACKWARD || this.mode == AnimationMode.PINGPONG_BACKWARD) {
            this.endFrame = 0;
        } else {
            this.endFrame = arrFrames.length - 1;
        }
        this.countFrame = Math.abs(this.endFrame - this.startFrame);
        this.lastFrameNumber = startFrame;
        this.loop = loop;
        this.loopSave = loop;
        // The duration covers countFrame steps, yet a cycle shows countFrame + 1 frames, so with
        // the numbers above one forward cycle lasts 1.25 s.
        this.frameDuration = duration / this.countFrame;
        this.eventListener = e;
        this.direction = 1;

        // Time restarts at zero and startFrame shows until the first draw recomputes the index.
        this.timeCount = 0;
        this.frameIndex = startFrame;

        isAnimation = true;
    }

    /**
     * Plays between an explicit startFrame and endFrame and takes the direction from their order;
     * an endFrame past the array is cut to the last index.
     */
    public void setAnimation(float duration, AnimationMode mode, int loop, int startFrame, int endFrame, EventListener e) {
        this.mode = mode;
        this.startFrame = startFrame;
        this.endFrame = endFrame;

        if (this.endFrame > arrFrames.length - 1) {
            this.endFrame = arrFrames.length - 1;
        }
        this.countFrame = Math.abs(this.endFrame - this.startFrame);

        this.lastFrameNumber = startFrame;
        this.loop = loop;
        this.loopSave = loop;
        this.frameDuration = duration / this.countFrame;

        // LOOP and PINGPONG become their ADVANCED or BACKWARD forms, which keep the index within
        // startFrame..endFrame; other modes stay as passed. Example: LOOP with start 6 and end 2
        // becomes LOOP_BACKWARD and shows 6,5,4,3,2,6…
        if (this.mode == AnimationMode.LOOP) {
            if (this.startFrame > this.endFrame) {
                this.mode = AnimationMode.LOOP_BACKWARD;
            } else {
                this.mode = AnimationMode.LOOP_ADVANCED;
            }
        } else if (this.mode == AnimationMode.PINGPONG) {
            if (this.startFrame > this.endFrame) {
                this.mode = AnimationMode.PINGPONG_BACKWARD;
            } else {
                this.mode = AnimationMode.PINGPONG_ADVANCED;
            }
        }

        this.eventListener = e;
        this.direction = 1;
        this.timeCount = 0;
        this.frameIndex = startFrame;
        isAnimation = true;
    }


    /**
     * Multiplies the actor's alpha by parentAlpha onto the batch tint, and advances and draws only
     * when the result is above zero, so the animation time of a fully transparent actor stands
     * still.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        color.set(batch.getColor());
        float alpha = getColor().a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, alpha);
        if (alpha > 0) {
            texture = this.getKeyFrame();
            if (this.isVisible()) {
                // Atlas offsets put a trimmed region back where it sat in the untrimmed frame;
                // subtracting them from the origin keeps rotation and scaling pivoting on the same
                // point of the full frame.
                batch.draw(texture, getX() + texture.offsetX, getY() + texture.offsetY, this.getOriginX() - texture.offsetX, this.getOriginY() - texture.offsetY,
                        texture.getRegionWidth(), texture.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
        // Leaves the batch with its original RGB and alpha 1 for whatever draws next.
        color.a = 1;
        batch.setColor(color);
    }

    /**
     * While no animation runs, returns frameIndex as it stands, which is either the value from
     * setIndexFrame or the last computed index.
     */
    public TextureAtlas.AtlasRegion getKeyFrame() {
        if (isAnimation) {
            float delta = Gdx.graphics.getDeltaTime();
            // clamp long frames to a fixed step
            if (delta > 0.1f) {
                delta = 0.017f;
            }
            // Example: a 0.5 s stall adds only 0.017 s, so the animation resumes about one step
            // later instead of jumping ahead and using up loops.
            timeCount += delta;
            frameIndex = this.getKeyFrameIndex(timeCount);
        }
        return arrFrames[frameIndex];
    }

    /**
     * Each call changes lastFrameNumber, loop and direction and may call the listener, so calling
     * it outside getKeyFrame uses up loop counts. A one-frame array returns 0 before any of this,
     * so it counts no loops, never sends ON_END_ANIMATION and leaves isAnimation true.
     */
    public int getKeyFrameIndex(float stateTime) {
        if (arrFrames.length == 1) {
            return 0;
        }

        switch (mode) {
            case LOOP:
                // Counts from startFrame across the whole array and wraps to 0. Example: with 6
                // frames and startFrame 2 the sequence is 2,3,4,5,0,1,2…
                frameNumber = (int) (stateTime / frameDuration) + startFrame;
                frameNumber = frameNumber % arrFrames.length;

                // A drop in the index, such as 5 to 0, marks one completed wrap; a count of -1
                // skips this check.
                if (loop != -1) {
                    if (lastFrameNumber > frameNumber) {
                        loop--;
                    }
                }

                // When the count runs out the index is pinned to endFrame; a loop of 0 ends on the
                // very first call.
                if (loop == 0) {
                    frameNumber = endFrame;

                    if (eventListener != null) {
                        eventListener.onEvent(AnimationEvent.ON_END_ANIMATION);
                    }
                    isAnimation = false;
                }

                break;
            case LOOP_ADVANCED:
                frameNumber = (int) (stateTime / frameDuration);
                // Cycles through countFrame + 1 frames from startFrame. Example: start 2, end 5
                // and a frameDuration of 0.1 s give 2,3,4,5,2…, wrapping at 0.4 s.
                frameNumber = startFrame + frameNumber % (countFrame + 1);

                if (loop != -1) {
                    if (lastFrameNumber > frameNumber) {
                        loop--;
                    }
                }

                if (loop == 0) {
                    frameNumber = endFrame;

                    if (eventListener != null) {
                        eventListener.onEvent(AnimationEvent.ON_END_ANIMATION);
                    }
                    isAnimation = false;
                }
                break;
            case LOOP_BACKWARD:
                frameNumber = (int) (stateTime / frameDuration);
                // Counts down from startFrame, so the wrap is the jump back up to startFrame,
                // which is why the comparison below is reversed.
                frameNumber = startFrame - frameNumber % (countFrame + 1);

                if (loop != -1) {
                    if (lastFrameNumber < frameNumber) {
                        loop--;
                    }
                }

                if (loop == 0) {
                    frameNumber = endFrame;

                    if (eventListener != null) {
                        eventListener.onEvent(AnimationEvent.ON_END_ANIMATION);
                    }
                    isAnimation = false;
                }
                break;
            case PINGPONG:
                frameNumber = (int) (stateTime / frameDuration) + startFrame;
                // The period is 2·length−2 steps, and steps past the top fold back. Example: 4
                // frames give steps 0..5, where 4 and 5 fold to 2 and 1, so the sequence is
                // 0,1,2,3,2,1,0…
                frameNumber = frameNumber % (arrFrames.length * 2 - 2);

                if (frameNumber >= arrFrames.length) {
                    frameNumber = arrFrames.length - 2 - (frameNumber - arrFrames.length);
                }

                if (loop != -1) {
                    // While direction is +1, a drop such as 3 to 2 means the top was passed; after
                    // the flip to -1 the same test catches a rise at the bottom, so each
                    // half-sweep uses one loop.
                    if (lastFrameNumber * direction > frameNumber * direction) {
                        loop--;
                        direction *= -1;
                    }

                }

                if (loop == 0) {
                    // An odd loop count stops after an upward sweep, on endFrame, and an even
                    // count stops after the return, on startFrame. Example: loop 1 with 4 frames
                    // shows 0,1,2,3 and stays on 3.
                    if (loopSave % 2 != 0) {
                        frameNumber = endFrame;
                    } else {
                        frameNumber = startFrame;
                    }

                    if (eventListener != null) {
                        eventListener.onEvent(AnimationEvent.ON_END_ANIMATION);
                    }
                    isAnimation = false;
                }
                break;
            case PINGPONG_ADVANCED:
                frameNumber = (int) (stateTime / frameDuration);
                // (countFrame + 1)·2 − 2 equals 2·countFrame steps, and any index past endFrame
                // folds to 2·endFrame − index. Example: start 2 and end 5 show 2,3,4,5,4,3,2…
                frameNumber = startFrame + frameNumber % ((countFrame + 1) * 2 - 2);

                if (frameNumber >= endFrame + 1) {
                    frameNumber = endFrame + 1 - 2 - (frameNumber - (endFrame + 1));
                }

                if (loop != -1) {
                    if (lastFrameNumber * direction > frameNumber * direction) {
                        loop--;
                        direction *= -1;
                    }
                }

                if (loop == 0) {
                    if (loopSave % 2 != 0) {
                        frameNumber = endFrame;
                    } else {
                        frameNumber = startFrame;
                    }

                    if (eventListener != null) {
                        eventListener.onEvent(AnimationEvent.ON_END_ANIMATION);
                    }
                    isAnimation = false;
                }
                break;
            case PINGPONG_BACKWARD:
                frameNumber = (int) (stateTime / frameDuration);
                // Counts down from startFrame and folds any index below endFrame to 2·endFrame −
                // index. Example: start 5 and end 2 show 5,4,3,2,3,4,5…
                frameNumber = startFrame - frameNumber % ((countFrame + 1) * 2 - 2);

                if (frameNumber < endFrame) {
                    frameNumber = endFrame + 1 - 2 - (frameNumber - (endFrame + 1));
                }

                if (loop != -1) {
                    // Reversed because the first turn here is a rise at the bottom end.
                    if (lastFrameNumber * direction < frameNumber * direction) {
                        loop--;
                        direction *= -1;
                    }
                }

                if (loop == 0) {
                    if (loopSave % 2 != 0) {
                        frameNumber = endFrame;
                    } else {
                        frameNumber = startFrame;
                    }

                    if (eventListener != null) {
                        eventListener.onEvent(AnimationEvent.ON_END_ANIMATION);
                    }
                    isAnimation = false;
                }
                break;
            case FRAME:
                // Keeps the index set through setIndexFrame; time has no effect.
                frameNumber = frameIndex;
                break;
        }

        // NEW_FRAME is sent once per change of index, including the pinned final frame, not on
        // every draw.
        if (frameNumber != lastFrameNumber) {
            if (eventListener != null) {
                eventListener.onEvent(AnimationEvent.NEW_FRAME, frameNumber);
            }
        }
        lastFrameNumber = frameNumber;

        return lastFrameNumber;
    }


    /**
     * Replays the last setAnimation settings from the start with the original loop count. The next
     * draw in a timed mode replaces frameIndex from timeCount, so this 0 stays visible only in
     * FRAME mode.
     */
    public void resetAnimation() {
        this.loop = loopSave;
        this.lastFrameNumber = startFrame;
        this.direction = 1;
        this.timeCount = 0;
        this.frameIndex = 0;
        this.isAnimation = true;
    }

    /**
     * Freezes on the current frameIndex without sending ON_END_ANIMATION; resetAnimation starts it
     * again.
     */
    public void stopAnimation() {
        isAnimation = false;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public TextureAtlas.AtlasRegion getFrame(int frameIndex) {
        return arrFrames[frameIndex];
    }

    /**
     * While a timed mode runs, the next draw overwrites this value, so it only takes effect in
     * FRAME mode or after the animation has stopped.
     */
    public void setIndexFrame(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public int getIndexFrame() {
        return frameIndex;
    }

    /**
     * The offsets and sizes below describe the region at frameIndex, whether it was last drawn or
     * set, and not the untrimmed frame.
     */
    public float getOffsetX() {
        return arrFrames[frameIndex].offsetX;
    }

    public float getOffsetY() {
        return arrFrames[frameIndex].offsetY;
    }


    public int getFrameWidth() {
        return arrFrames[frameIndex].getRegionWidth();
    }

    public int getFrameHeight() {
        return arrFrames[frameIndex].getRegionHeight();
    }

    /**
     * ON_END_ANIMATION is sent without data when the loop count runs out; NEW_FRAME is sent with
     * the new index.
     */
    public enum AnimationEvent {
        ON_END_ANIMATION,
        NEW_FRAME
    }
}
