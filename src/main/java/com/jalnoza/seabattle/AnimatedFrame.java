package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Picks an atlas frame from time accumulated across getKeyFrame calls. At most one frame step
 * happens per call.
 */
public class AnimatedFrame {

    public enum AnimationMode {
        LOOP, PINGPONG, FRAME
    }

    private TextureAtlas.AtlasRegion[] texture;
    private float frameDuration;
    private float timeCount;
    private int totalFrames = 1;
    private float framesPerSecond;

    private int frameIndex; // The index of the current frame
    private int direction;  // The direction of the frame selection. Can have value of: 1; -1.
    private int loop;       // The amount of loops the animation will play or -1 if continuous
    private int loopCount;  // The loop value given to setAnimation, restored by resetAnimation

    private IAnimationEndListener listener;

    private int pingPongPhase;
    private AnimationMode mode;
    private boolean isSend = false;
    private boolean isAnimation = false;

    /**
     * Constructor of the class
     *
     * @param  texture  -array AtlasRegion a frame animation
     */
    public AnimatedFrame(TextureAtlas.AtlasRegion[] texture) {
        this.texture = texture;
        // texture must be non-null. Frame bounds come only from its length.
        totalFrames  = texture.length;
        timeCount = 0;
        frameIndex = 0;
        mode = AnimationMode.FRAME;
    }

    /**
     * Start the animation
     *
     * @param framesPerSecond  Number of frames per second
     * @param mode  Type of animation, LOOP - in a circle, PINGPONG - back and forth, FRAME - single frame
     * @param loop  how many times to repeat the animation or -1 - continuous animation
     */
    public void setAnimation(float framesPerSecond, AnimationMode mode, int loop, IAnimationEndListener listener) {
        this.framesPerSecond = framesPerSecond;
        // For example, 10 fps gives a frameDuration of 0.1 s. With 0 fps the duration is infinite
        // and the frame never advances.
        this.frameDuration = 1f / framesPerSecond;
        this.loop = loop;
        this.loopCount = loop;
        this.direction = 1;
        this.pingPongPhase = 1;
        this.mode = mode;
        this.listener = listener;
        timeCount = 0f;
        frameIndex = 0;
        isSend = false;
        isAnimation = true;
    }

    /**
     * Start frame
     *
     * @param frameIndex  Frame start number
     */
    public void setStartFrame(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     * Animation reset function
     *
     */
    public void resetAnimation() {
        loop = loopCount;
        direction = 1;
        pingPongPhase = 1;
        isSend = false;
        timeCount = 0f;
        frameIndex = 0;
        isAnimation = true;
    }

    public void stopAnimation() {
        isAnimation = false;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public TextureAtlas.AtlasRegion getKeyFrame(float dt) {
        switch (mode) {
            case LOOP:    return getFrameLoop(dt);
            case PINGPONG: return getFramePingPong(dt);
            case FRAME: return getFrame(0);
        }
        return getFrameLoop(dt);
    }

    // frame index
    public TextureAtlas.AtlasRegion getFrame(int index) {
        return texture[index];
    }

    public int getIndexFrame() {
        return frameIndex;
    }

    private TextureAtlas.AtlasRegion getFrameLoop(float dt) {
        if (loop > 0 || loop == -1) {
            timeCount += dt; // time elapsed
            // The strict comparison plus resetting to 0 drops leftover time. With dt 0.016 at 10
            // fps, each frame lasts 7 calls, about 0.112 s.
            if (timeCount > frameDuration) {
                timeCount = 0f;
                if (frameIndex < totalFrames - 1) {
                    frameIndex++;
                } else {
                    // A loop counts one full pass. A value of -1 is never decremented, so it runs
                    // until stopped.
                    if (loop != -1) loop = loop - 1;
                    frameIndex = 0;
                }

            }


        }
        // When finished, the animation holds the last frame. The listener fires once per
        // setAnimation, guarded by isSend.
        if (loop == 0){
            frameIndex = totalFrames-1;
            if (listener != null && !isSend){
                listener.OnEndAnimation();
                isSend = true;
            }
            if (isAnimation) isAnimation = false;
        }
        return texture[frameIndex];
    }

    private TextureAtlas.AtlasRegion getFramePingPong(float dt) {
        if (loop > 0 || loop == -1) {
            timeCount += dt; // time elapsed
            if (timeCount > frameDuration) {
                timeCount = 0f;
                // Phase 1 moves forward until the last index. Phase 0 moves backward until index
                // 0. With 4 frames: 0,1,2,3, then bounce to 2.
                if (direction * frameIndex < pingPongPhase * (totalFrames - 1)) {
                    frameIndex += direction;
                } else {
                    // Each bounce consumes one loop, so loop = 2 means one forward pass and one
                    // backward pass.
                    if (loop != -1) loop = loop - 1;
                    direction = -1 * direction;
                    if (totalFrames > 1) frameIndex += direction;
                    pingPongPhase = (pingPongPhase + 1) % 2;
                }
            }
        }
        // Ping-pong ends on frame 0. On the call that fires the listener it returns early, so
        // isAnimation clears on the following call.
        if (loop == 0){
            frameIndex = 0;
            if (listener != null && !isSend) {
                listener.OnEndAnimation();
                isSend = true;
                return texture[frameIndex];
            }
            if (isAnimation) isAnimation = false;
        }
        return texture[frameIndex];
    }


    /**
     * Offsets and sizes follow frameIndex, which FRAME mode never moves even though that mode
     * always draws frame 0.
     */
    public float getOffsetX() {
        return texture[frameIndex].offsetX;
    }

    public float getOffsetY() {
        return texture[frameIndex].offsetY;
    }


    public int getFrameWidth() {
        return texture[frameIndex].getRegionWidth();
    }

    public int getFrameHeight() {
        return texture[frameIndex].getRegionHeight();
    }



    public int getOriginalWidth() {
        return texture[frameIndex].originalWidth;
    }

    public int getOriginalHeight() {
        return texture[frameIndex].originalHeight;
    }
}
