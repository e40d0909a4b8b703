/*
 * Each call opens a fresh JDBC connection from the url, user and password properties.
 * SucursalesGet lists the branches in ascending id order, and ProductoAdd writes a new product
 * plus an optional stock row inside one transaction. Nothing is cached between calls, so each
 * method reads the properties resource again and closes its own connection.
 */
package xCore.xOperaciones;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;

import xCore.Inventario;
import xCore.Sucursal;

/**
 * Data layer of the product forms, on the MariaDB database named in tortalin.properties.
 */
public class OperaInventario {

    private Connection conecta() throws Exception {
        Properties p = new Properties();
        // If the resource is absent, in is null and Properties.load throws, so every data call
        // fails with that exception.
        try (InputStream in = OperaInventario.class.getResourceAsStream("/tortalin.properties")) {
            p.load(in);
        }
        return DriverManager.getConnection(p.getProperty("url"), p.getProperty("user"),
                p.getProperty("password"));
    }

    /** The stored branches, in stored order. */
    public ArrayList<Sucursal> SucursalesGet() throws Exception {
        ArrayList<Sucursal> sucs = new ArrayList<Sucursal>();
        // The result set is declared as a resource so it closes together with the connection when
        // the loop ends or throws.
        try (Connection c = conecta();
                ResultSet rs = c.createStatement().executeQuery("SELECT id, nombre FROM sucursal ORDER BY id")) {
            while (rs.next()) {
                Sucursal s = new Sucursal();
                s.id = rs.getInt(1);
                s.nombre = rs.getString(2);
                sucs.add(s);
            }
        }
        return sucs;
    }

    /**
     * Stores the product and, when a branch is set, its stock row there, both or neither. A
     * barcode already stored fails with the database's duplicate-key error.
     */
    public void ProductoAdd(Inventario ni) throws Exception {
        try (Connection c = conecta()) {
            // With auto-commit off, neither insert becomes permanent until the commit below; an
            // exception skips the commit and the connection closes with the work uncommitted.
            c.setAutoCommit(false);
            PreparedStatement ps = c.prepareStatement(
                    "INSERT INTO producto (codigoBarras, nombre, departamento, agranel) VALUES (?, ?, ?, ?)");
            ps.setString(1, ni.producto.codigoBarras);
            ps.setString(2, ni.producto.nombre);
            ps.setString(3, ni.producto.departamento);
            ps.setInt(4, ni.producto.agranel);
            ps.executeUpdate();
            // A caller that sets no branch leaves sucursal null, so only the producto row is
            // written; the stock row is keyed by barcode and the branch id.
            if (ni.sucursal != null) {
                ps = c.prepareStatement("INSERT INTO inventario (codigoBarras, sucursal, existencia, minimo, precio, mayoreo)"
                        + " VALUES (?, ?, ?, ?, ?, ?)");
                ps.setString(1, ni.producto.codigoBarras);
                ps.setInt(2, ni.sucursal.id);
                ps.setDouble(3, ni.inventarioExistencia);
                ps.setDouble(4, ni.inventarioMinimo);
                ps.setDouble(5, ni.inventarioPrecio);
                ps.setDouble(6, ni.inventarioMayoreo);
                ps.executeUpdate();
            }
            c.commit();
        }
    }
}
