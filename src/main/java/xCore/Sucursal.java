package xCore;

/**
 * A branch; id is its key in the sucursal table.
 */
public class Sucursal {

    public int id;
    public String nombre;
}
