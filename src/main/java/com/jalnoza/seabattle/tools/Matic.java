/*
 * Static 2D geometry helpers working on float coordinates, plus a power-of-two rounder for sizes.
 * The nested point and vector classes are plain mutable holders, and each static method builds new
 * points for its result instead of changing its arguments.
 */
package com.jalnoza.seabattle.tools;

public class Matic {
    //-----------------------------------------------
    //-----------------------------------------------

    public static class MVector {
        public float x1, x2;
        public float y1, y2;
        public float dx, dy;

        public MVector(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            dx = x2 - x1;
            dy = y2 - y1;
        }

        public void setVector() {
            dx = x2 - x1;
            dy = y2 - y1;
        }
    }

    //-----------------------------------------------
    //-----------------------------------------------
    public static class MPointInt {
        public int i, j;

        public MPointInt(int i, int j) {
            this.i = i;
            this.j = j;
        }

        public void setPoint(int x, int y) {
            i = x;
            j = y;
        }
    }

    //-----------------------------------------------
   //-----------------------------------------------
    public static class MPoint {
        public float x, y;

        public MPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setXY(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
    //-----------------------------------------------
    //-----------------------------------------------
    public static class MPoint3 {
        public float x, y, z;

        public MPoint3(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public void setXYZ(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    //-----------------------------------------------
    //-----------------------------------------------
    // перпендикуляр
    public static MPoint perpendicular(MPoint p0, MPoint p1, MPoint p2) {
        // Finds the foot of the perpendicular from p2 onto the infinite line through p0 and p1. f1
        // is p2 moved along the line's direction turned 90 degrees.
        MPoint p = new MPoint(0, 0); //точка пересечения перпендикуляра к прямой
        MPoint f1 = new MPoint(0, 0); // фиктивная точка, границы


        f1.x = p2.x - (p1.y - p0.y);
        f1.y = p2.y + (p1.x - p0.x);

        // t is where line p2-f1 meets line p0-p1. Example: p0 (0,0), p1 (10,0), p2 (3,4) give f1
        // (3,14), t = -40/100 = -0.4, result (3,0). If p0 equals p1, the float division yields NaN
        // or infinity rather than an exception.
        double t = ((p2.x - p0.x) * (p1.y - p0.y) - (p1.x - p0.x) * (p2.y - p0.y)) / ((p1.x - p0.x) * (f1.y - p2.y) - (f1.x - p2.x) * (p1.y - p0.y));

        p.x = (float) (p2.x + (f1.x - p2.x) * t);
        p.y = (float) (p2.y + (f1.y - p2.y) * t);

        return p;
    }

    //----------------------------------------------------
    //----------------------------------------------------
    //проверка принадлежности точки зоне прямоугольника
    public static boolean pointZone(MPoint p, MPoint o1, MPoint o2) {
        // Inclusive on every edge, with o1 and o2 any two opposite corners in either order: p
        // (5,5) lies inside o1 (10,0), o2 (0,10).
        boolean x = ((p.x >= o1.x) && (p.x <= o2.x)) || ((p.x <= o1.x) && (p.x >= o2.x));
        boolean y = ((p.y >= o1.y) && (p.y <= o2.y)) || ((p.y <= o1.y) && (p.y >= o2.y));

        return (x && y);
    }

    //----------------------------------------------------------
    //----------------------------------------------------------
    // расстояние между точками
    public static float distance(MPoint m1, MPoint m2) {
        return (float) Math.sqrt((m1.x - m2.x) * (m1.x - m2.x) +
                (m1.y - m2.y) * (m1.y - m2.y));
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        return distance(new MPoint(x0, y0), new MPoint(x1, y1));
    }
    //---------------------------------------------------------
    //---------------------------------------------------------
// поворот
    public static MPoint rotate(MPoint p, float a) {
        MPoint point = new MPoint(0, 0);

        float Cos = (float) (Math.cos(a));
        float Sin = (float) (Math.sin(a));

        // Rotates about the origin by a radians clockwise in y-up coordinates: (1,0) with a = π/2
        // gives (0,-1).
        point.x = p.x * Cos + p.y * Sin;
        point.y = -p.x * Sin + p.y * Cos;

        return point;
    }

    public static MPoint rotate(float x, float y, float a) {
        return rotate(new MPoint(x, y), a);
    }

    //----------------------------------------------------------
    //----------------------------------------------------------
    // проверка пересечения линий
    public static boolean linesCross(MPoint as, MPoint ae, MPoint bs, MPoint be) {
        // The denominator is the cross product of the two directions. It is zero for parallel or
        // collinear segments, which therefore count as not crossing even when they overlap.
        float denominator = (be.y - bs.y) * (ae.x - as.x) - (be.x - bs.x) * (ae.y - as.y);
        float numberator_a = (be.x - bs.x) * (as.y - bs.y) - (be.y - bs.y) * (as.x - bs.x);
        float numberator_b = (ae.x - as.x) * (as.y - bs.y) - (ae.y - as.y) * (as.x - bs.x);

        if (denominator == 0) {
            return false;
        }

        float a = numberator_a / denominator;
        float b = numberator_b / denominator;

        // a and b are positions along each segment, so both in [0,1] means the hit lies on both,
        // end points included. Example: (0,0)-(2,2) against (0,2)-(2,0) gives denominator -8 and a
        // = b = 0.5.
        boolean crossOnSegments = a <= 1 && a >= 0 && b <= 1 && b >= 0;
        return crossOnSegments;
    }

    //------------------------------------------------------------------
    //------------------------------------------------------------------

// Функция проверки, находится ли точка внутри полигона
    public static boolean pointInPoly(MPoint[] polygon, MPoint p) {
        // Even-odd ray casting: c flips for each edge crossed by a rightward ray from p. j trails
        // i, so the closing last-to-first edge is tested too; an empty array returns false.
        int i, j, n = polygon.length;
        boolean c = false;

        // The half-open y test counts a vertex on the ray once and skips horizontal edges, so the
        // division never sees a zero y-difference.
        for (i = 0, j = n - 1; i < n; j = i++)
            if (((polygon[i].y <= p.y && p.y < polygon[j].y) || (polygon[j].y <= p.y && p.y < polygon[i].y)) &&
                    (p.x < (polygon[j].x - polygon[i].x) * (p.y - polygon[i].y) / (polygon[j].y - polygon[i].y) + polygon[i].x))
                c = !c;

        return c;
    }

    public static boolean pointInPoly(MPoint[] polygon, float x, float y) {
        return pointInPoly(polygon, new MPoint(x,y));
    }

    //------------------------------------------------------------------
    //------------------------------------------------------------------

// Функция проверки, находится ли точка внутри полигона
    public static boolean pointInPoly(MPoint p, MPoint... polygon) {

        // Same test as the array overload, with the point first so corners can be passed as
        // separate arguments.
        int i, j, n = polygon.length;
        boolean c = false;

        for (i = 0, j = n - 1; i < n; j = i++)
            if (((polygon[i].y <= p.y && p.y < polygon[j].y) || (polygon[j].y <= p.y && p.y < polygon[i].y)) &&
                    (p.x < (polygon[j].x - polygon[i].x) * (p.y - polygon[i].y) / (polygon[j].y - polygon[i].y) + polygon[i].x))
                c = !c;

        return c;
    }

    //----------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------
    /* угол между векторами */
    public static float angleVector(float xAs, float yAs, float xAe, float yAe) {
        // Returns the segment's direction as an angle from the +x axis in [0, 2π), using acos
        // against a fixed reference vector of length 100.
        MVector mouseAngle = new MVector(xAs, yAs, xAe, yAe);

        final float LONG_VEKTOR = 100.0f;
        MVector mouseMargin = new MVector(xAs, yAs, LONG_VEKTOR + xAs, yAs);
        if ((mouseAngle.dx == 0) && (mouseAngle.dy == 0)) return 0.0f;

        double numerator = (mouseAngle.dx * mouseMargin.dx + mouseAngle.dy * mouseMargin.dy);

        double dinominator = Math.sqrt(mouseAngle.dx * mouseAngle.dx + mouseAngle.dy * mouseAngle.dy) *
                Math.sqrt(mouseMargin.dx * mouseMargin.dx + mouseMargin.dy * mouseMargin.dy);

        float a = (float) Math.acos(numerator / dinominator);

        // Because the reference has dy 0, this sign is just -100·dy. A positive dy maps the result
        // to 2π - a: from (0,0), end (0,5) gives 3π/2 and end (0,-5) gives π/2.
        if ((mouseAngle.dx * mouseMargin.dy - mouseMargin.dx * mouseAngle.dy) < 0) {
            a = (float) (Math.PI * 2.0f - a);
        }
        return a;
    }

    //---------------------------------------------------------------------
    //находит минимальное   число 2^n больше или равне number, где n >= 1
    public static int pow2(int number) {
        // Smallest power of two not below number, never less than 2: 5 gives 8, 8 gives 8, 0 or
        // negatives give 2. number must be at most 2^30, since doubling past that leaves the int
        // range.
        int pow2 = 2;
        while (pow2 < number) pow2 *= 2;
        return pow2;
    }

}
