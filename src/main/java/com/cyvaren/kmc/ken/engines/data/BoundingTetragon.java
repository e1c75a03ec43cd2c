package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

/**
 * A four-cornered outline of a document in image coordinates.
 */
public class BoundingTetragon implements Cloneable {

    /**
     * Turn of the image the outline lies in: RIGHT = 90 degrees clockwise, LEFT = 90 degrees
     * counter-clockwise, FLIP = 180 degrees.
     */
    public enum Rotation {
        LEFT, RIGHT, FLIP
    }

    /**
     * Checked access to SDK-internal operations on an outline.
     */
    public static class FriendBT {
        private final BoundingTetragon tetragon;

        public FriendBT(BoundingTetragon tetragon, String friend) throws KmcException {
            if (!"com.cyvaren".equals(friend)) {
                throw new KmcException(ErrorInfo.KMC_GN_UNSUPPORTED_OPERATION);
            }
            this.tetragon = tetragon;
        }

        /**
         * True when the corners form a convex quadrilateral with a non-zero area, in the order
         * top-left, top-right, bottom-right, bottom-left around it.
         */
        public boolean isValid() {
            Point[] p = {tetragon.topLeft, tetragon.topRight, tetragon.bottomRight, tetragon.bottomLeft};
            int sign = 0;
            for (int i = 0; i < 4; i++) {
                Point a = p[i], b = p[(i + 1) % 4], c = p[(i + 2) % 4];
                long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
                int s = Long.signum(cross);
                if (s == 0 || (sign != 0 && s != sign)) {
                    return false;
                }
                sign = s;
            }
            return true;
        }
    }

    private Point topLeft;
    private Point topRight;
    private Point bottomLeft;
    private Point bottomRight;

    public BoundingTetragon(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
        this.topLeft = new Point(topLeft);
        this.topRight = new Point(topRight);
        this.bottomLeft = new Point(bottomLeft);
        this.bottomRight = new Point(bottomRight);
    }

    public BoundingTetragon(int topLeftX, int topLeftY, int topRightX, int topRightY,
                            int bottomLeftX, int bottomLeftY, int bottomRightX, int bottomRightY) {
        this(new Point(topLeftX, topLeftY), new Point(topRightX, topRightY),
                new Point(bottomLeftX, bottomLeftY), new Point(bottomRightX, bottomRightY));
    }

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getTopRight() {
        return topRight;
    }

    public Point getBottomLeft() {
        return bottomLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }

    /**
     * Moves the outline along with its image of the given (unrotated) size turned by rotation,
     * keeping each corner name on the corner that ends up there.
     */
    public void rotate(int width, int height, Rotation rotation) {
        Point tl = turn(topLeft, width, height, rotation);
        Point tr = turn(topRight, width, height, rotation);
        Point bl = turn(bottomLeft, width, height, rotation);
        Point br = turn(bottomRight, width, height, rotation);
        switch (rotation) {
            case RIGHT:
                topLeft = bl; topRight = tl; bottomRight = tr; bottomLeft = br;
                break;
            case LEFT:
                topLeft = tr; topRight = br; bottomRight = bl; bottomLeft = tl;
                break;
            default:
                topLeft = br; topRight = bl; bottomRight = tl; bottomLeft = tr;
                break;
        }
    }

    private static Point turn(Point p, int width, int height, Rotation rotation) {
        switch (rotation) {
            case RIGHT:
                return new Point(height - p.y, p.x);
            case LEFT:
                return new Point(p.y, width - p.x);
            default:
                return new Point(width - p.x, height - p.y);
        }
    }

    @Override
    public BoundingTetragon clone() {
        return new BoundingTetragon(topLeft, topRight, bottomLeft, bottomRight);
    }
}
