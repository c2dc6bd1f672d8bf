/*
 * Holds one pet's fields; a new pet's name starts empty rather than null.
 */
package unnamed;

public class RolePet
{

    public static final byte PETSTATE_REST = 0;
    public byte grade;
    public int id;
    public String name;
    public byte color;
    public byte pos;
    public byte state;
    public RolePet()
        {
        name = "";
        }
}
