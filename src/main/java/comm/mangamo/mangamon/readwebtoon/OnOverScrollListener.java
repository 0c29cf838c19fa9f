package comm.mangamo.mangamon.readwebtoon;

/**
 * Edge codes passed as the direction argument; each callback receives one of these four values.
 */
public interface OnOverScrollListener {
    int LEFT = 0;
    int RIGHT = 1;
    int TOP = 2;
    int BOTTOM = 3;

    /**
     * @param direction : 知道是从哪个边的滚动。
     */
    void onOverScrollStarted(int direction);

    void onOverScrolled(int direction);

    /**
     * @param velocityX: 在x轴上的速度
     * @param velocityY：在y轴上的速度
     */
    void onOverScrollFlying(int velocityX, int velocityY);

    /**
     * @param direction 完成滚动的方向
     * @param deltaDistantce 滚动的距离
     * @return 布尔值，表示这个动作是否被处理
     */
    boolean onOverScrollFinished(int direction, int deltaDistantce);
}
