package xCore;

/**
 * A product as the forms fill it and the tables show it. Agranel is 1 for a product sold by
 * weight, 0 otherwise.
 */
public class Producto {

    public String codigoBarras;
    public String nombre;
    public String departamento;
    public int agranel;
}
