package xCore;

import java.util.Date;

/**
 * One product at one branch, with its stock values and the sale or entry figures of a table row.
 * The product is created with the record; the branch stays null until a form sets it.
 */
public class Inventario {

    public Producto producto = new Producto();
    public Sucursal sucursal;
    public double ventaPrecio;
    public double ventaCantidad;
    public double ventaTotal;
    public double inventarioPrecio;
    public double inventarioMayoreo;
    public double inventarioExistencia;
    public double inventarioMinimo;
    public double entradaCosto;
    public double entradaCantidad;
    public double entradaTotal;
    public Date entradaFecha;
}
