/*
 * Mutable 3D vector; its length is Euclidean, so (3, 4, 0) gives 5.
 */
package layout.constraint;

final class Vector3
{
    Vector3()
    {
    }

    public double length()
    {
        return Math.sqrt(vx*vx + vy*vy + vz*vz);
    }

    public double vx, vy, vz;
}
