/*
 * Maps an integer onto fixed score bands using three static threshold ladders, each checked from
 * the highest band down.
 */
package app.records3;

public class RankCalculator
{
    /**
     * The checks run top-down, so 90 gives 40, 41 gives 30 and 21 gives 20. Only 1 gives 1, while
     * 0, negatives and 2 to 20 give 10.
     */
    public static int rankByDays(int r)
    {
        if(r >= 90)
        {
            return 40;
        }
        if(r > 40)
        {
            return 30;
        }
        if(r > 20)
        {
            return 20;
        }
        if(r == 1)
        {
            return 1;
        }

        return 10;
    }

    public static int rankByAmount(int a)
    {
        if(a >= 400)
        {
            return 40;
        }
        if(a >= 300)
        {
            return 30;
        }
        if(a >= 200)
        {
            return 20;
        }

        return 10;
    }

    /**
     * 110 or more gives 30, 30 to 109 gives 20, 10 to 29 gives 10 and 0 to 9 gives 0. Below zero,
     * -1 to -29 gives -10, -30 to -89 gives -20, and -90 or less gives -30.
     */
    public static int rankByMargin(int a)
    {
        if(a >= 110)
        {
            return 30;
        }
        if(a >= 30)
        {
            return 20;
        }
        if(a >= 10)
        {
            return 10;
        }

        if(a >= 0)
        {
            return 0;
        }
        if(a > -30)
        {
            return -10;
        }
        if(a > -90)
        {
            return -20;
        }

        return -30;
    }
}
