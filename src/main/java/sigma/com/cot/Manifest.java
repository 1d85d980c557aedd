/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time constant for code that references
 * it.
 */
package sigma.com.cot;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.sigma.cot.permission.C2D_MESSAGE";
    }
}
