/*
 * Each test starts a form, finds its window by title, writes into its private fields by
 * reflection, clicks a button and then checks the rows that filas reads back. All Swing work goes
 * through the event thread: escribe and espera use invokeAndWait, while clic uses invokeLater so
 * that a modal dialog can open, and dialogo reads and closes that dialog. Rows with PRUEBA
 * barcodes are deleted before each test and every window is disposed after it, so tests do not see
 * one another's data or windows. The shared connection db is opened once for the whole class.
 */
package tortalin.DeprecatedPacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The two windows started from their main and the panel in a host window, run under
 * Xvfb against the MariaDB database of tortalin.sql. Test products have barcodes starting with
 * PRUEBA.
 */
class FormulariosProductoTest {

    /**
     * Opened once in conecta and used by filas in every test and in the cleanup.
     */
    static Connection db;

    @BeforeAll
    static void conecta() throws Exception {
        Properties p = new Properties();
        p.load(FormulariosProductoTest.class.getResourceAsStream("/tortalin.properties"));
        db = DriverManager.getConnection(p.getProperty("url"), p.getProperty("user"), p.getProperty("password"));
    }

    @BeforeEach
    void limpia() throws Exception {
        // Inventario rows go first, reversing the order in which ProductoAdd inserts them.
        filas("DELETE FROM inventario WHERE codigoBarras LIKE ?", "PRUEBA%");
        filas("DELETE FROM producto WHERE codigoBarras LIKE ?", "PRUEBA%");
    }

    @AfterEach
    void cierraVentanas() throws Exception {
        // Disposing all windows, including the panel's host frames, keeps ventana and dialogo from
        // finding a window left by an earlier test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void nuevoProductoGuardaProductoYExistenciaEnLaSucursalElegida() throws Exception {
        jProductoEditar.main(new String[0]);
        JFrame f = ventana("Nuevo Producto");
        JComboBox<String> combo = campo(f, "jComboBox1");
        StringBuilder nombres = new StringBuilder();
        for (int i = 0; i < combo.getItemCount(); i++) {
            nombres.append(combo.getItemAt(i)).append('\n');
        }
        // Both strings hold one name per line in ascending id order, so the combo must list
        // exactly the stored branches in that order.
        assertEquals(filas("SELECT nombre FROM sucursal ORDER BY id"), nombres.toString());

        // Index 2 is the third branch; the expected stock row below stores it as sucursal 3.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(2));
        escribe(f, "jTextField1", "PRUEBA1");
        escribe(f, "jTextField2", "Leche entera 1L");
        escribe(f, "jTextField4", "Lácteos");
        escribe(f, "jTextField6", "24");
        escribe(f, "jTextField5", "6");
        escribe(f, "jTextField7", "27.5");
        escribe(f, "jTextField8", "25");
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) campo(f, "jCheckBox1")).setSelected(true));
        clic(f, "jButton2");
        espera(() -> !f.isDisplayable());
        // The fields map to columns as jTextField6 existencia 24, jTextField5 minimo 6,
        // jTextField7 precio 27.5 and jTextField8 mayoreo 25, and the checked Agranel box becomes
        // 1.
        assertEquals("PRUEBA1|Leche entera 1L|Lácteos|1\n", filas("SELECT * FROM producto WHERE codigoBarras = ?", "PRUEBA1"));
        assertEquals("PRUEBA1|3|24|6|27.5|25\n", filas("SELECT * FROM inventario WHERE codigoBarras = ?", "PRUEBA1"));
    }

    @Test
    void devolucionGuardaSoloElProducto() throws Exception {
        jDevolucionEditar.main(new String[0]);
        JFrame f = ventana("Devolución");
        escribe(f, "jTextField1", "PRUEBA2");
        escribe(f, "jTextField2", "Azúcar morena");
        clic(f, "jButton2");
        espera(() -> !f.isDisplayable());
        // No department is entered, so that column reads back as null through filas, and agranel
        // is 0.
        assertEquals("PRUEBA2|Azúcar morena|null|0\n", filas("SELECT * FROM producto WHERE codigoBarras = ?", "PRUEBA2"));
        assertEquals("", filas("SELECT * FROM inventario WHERE codigoBarras = ?", "PRUEBA2"));
    }

    @Test
    void panelGuardaLosSieteCamposYCierraSuVentana() throws Exception {
        jProducto panel = enVentana();
        // Index 1 selects the second branch, which the expected stock row stores as sucursal 2.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) campo(panel, "jComboBox1")).setSelectedIndex(1));
        escribe(panel, "txtCodigoBarras", "PRUEBA3");
        escribe(panel, "txtNombre", "Frijol bayo");
        escribe(panel, "txtDepartamento", "Abarrotes");
        escribe(panel, "txtExistencia", "25.5");
        escribe(panel, "txtExisMin", "5");
        escribe(panel, "txtPrecioPublico", "32.50");
        escribe(panel, "txtPrecioMayoreo", "29");
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) campo(panel, "checkAgranel")).setSelected(true));
        clic(panel, "jButton2");
        Window host = SwingUtilities.getWindowAncestor(panel);
        // The panel has no window of its own, so closing is checked on the host frame made by
        // enVentana.
        espera(() -> !host.isDisplayable());
        assertEquals("PRUEBA3|Frijol bayo|Abarrotes|1\n", filas("SELECT * FROM producto WHERE codigoBarras = ?", "PRUEBA3"));
        assertEquals("PRUEBA3|2|25.5|5|32.5|29\n", filas("SELECT * FROM inventario WHERE codigoBarras = ?", "PRUEBA3"));
    }

    @Test
    void cancelarCierraCadaFormularioSinGuardar() throws Exception {
        jProductoEditar.main(new String[0]);
        JFrame nuevo = ventana("Nuevo Producto");
        escribe(nuevo, "jTextField1", "PRUEBA4");
        escribe(nuevo, "jTextField2", "Cancelado");
        clic(nuevo, "jButton1");
        espera(() -> !nuevo.isDisplayable());

        jDevolucionEditar.main(new String[0]);
        JFrame devolucion = ventana("Devolución");
        clic(devolucion, "jButton1");
        espera(() -> !devolucion.isDisplayable());

        jProducto panel = enVentana();
        Window host = SwingUtilities.getWindowAncestor(panel);
        clic(panel, "jButton1");
        espera(() -> !host.isDisplayable());
        // The LIKE query covers PRUEBA4 and anything else the three cancelled forms might have
        // stored.
        assertEquals("", filas("SELECT * FROM producto WHERE codigoBarras LIKE ?", "PRUEBA%"));
    }

    @Test
    void entradaInvalidaAvisaYDejaElFormularioAbierto() throws Exception {
        String aviso = "Imposible crear producto, almenos 1 caractéres alfanuméricos son requeridos en los campos.";

        jProductoEditar.main(new String[0]);
        JFrame nuevo = ventana("Nuevo Producto");
        escribe(nuevo, "jTextField1", "PRUEBA5");
        // The semicolon is outside the characters the name pattern accepts, so the save is refused
        // before any database call.
        escribe(nuevo, "jTextField2", "Leche; DROP");
        clic(nuevo, "jButton2");
        assertEquals("Nuevo Producto: " + aviso, dialogo());

        jDevolucionEditar.main(new String[0]);
        JFrame devolucion = ventana("Devolución");
        // The space inside the barcode is what this form is expected to reject.
        escribe(devolucion, "jTextField1", "PRUEBA 5");
        escribe(devolucion, "jTextField2", "Arroz");
        clic(devolucion, "jButton2");
        assertEquals("Devolución: " + aviso, dialogo());

        // "1.2.3" passes the digits-and-dots pattern but not the number check.
        jProducto panel = enVentana();
        escribe(panel, "txtCodigoBarras", "PRUEBA5");
        escribe(panel, "txtNombre", "Frijol");
        escribe(panel, "txtDepartamento", "Abarrotes");
        escribe(panel, "txtPrecioPublico", "1.2.3");
        clic(panel, "jButton2");
        assertEquals("Producto: " + aviso, dialogo());

        // An empty task waits until the events queued before it have run, so the showing checks
        // see the state after each dialog closed.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(nuevo.isShowing() && devolucion.isShowing() && panel.isShowing());
        assertEquals("", filas("SELECT * FROM producto WHERE codigoBarras LIKE ?", "PRUEBA%"));
    }

    @Test
    void codigoYaGuardadoSeRechazaYLaVentanaSigue() throws Exception {
        // A product with this barcode already exists, so the form's product insert meets a
        // duplicate key and the inventario insert never runs.
        filas("INSERT INTO producto (codigoBarras, nombre) VALUES (?, ?)", "PRUEBA6", "Guardado antes");
        jProductoEditar.main(new String[0]);
        JFrame f = ventana("Nuevo Producto");
        escribe(f, "jTextField1", "PRUEBA6");
        escribe(f, "jTextField2", "Otro nombre");
        clic(f, "jButton2");
        // Only the prefix is compared, since the rest is the database's error message.
        assertTrue(dialogo().startsWith("Nuevo Producto: Imposible crear producto. "));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(f.isShowing());
        assertEquals("PRUEBA6|Guardado antes|null|0\n", filas("SELECT * FROM producto WHERE codigoBarras = ?", "PRUEBA6"));
        assertEquals("", filas("SELECT * FROM inventario WHERE codigoBarras = ?", "PRUEBA6"));
    }

    @Test
    void sinSucursalesLaDevolucionLoDice() throws Exception {
        // Hiding the table makes the branch query fail while the form starts.
        filas("RENAME TABLE sucursal TO sucursal_oculta");
        try {
            jDevolucionEditar.main(new String[0]);
            assertEquals("Devolución: Imposible obtener sucursales", dialogo());
        } finally {
            filas("RENAME TABLE sucursal_oculta TO sucursal");
        }
    }

    /** Runs a statement with its values as parameters; a query's rows come back as "a|b|c" lines. */
    static String filas(String sql, String... valores) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setString(i + 1, valores[i]);
            }
            // execute returns false for updates, deletes and RENAME, which therefore give an empty
            // string, as does a query with no rows.
            if (!ps.execute()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            ResultSet rs = ps.getResultSet();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                for (int i = 1; i <= n; i++) {
                    // A SQL NULL comes back as null and is appended as the text null, which is why
                    // expected rows contain null for an empty department.
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                sb.append('\n');
            }
            return sb.toString();
        }
    }

    static jProducto enVentana() throws Exception {
        // The one-element array lets the lambda on the event thread hand the panel back to this
        // thread.
        jProducto[] panel = new jProducto[1];
        // invokeAndWait returns only after the host frame is visible, so the caller can use the
        // panel right away.
        SwingUtilities.invokeAndWait(() -> {
            JFrame f = new JFrame("Anfitrión");
            panel[0] = new jProducto();
            f.add(panel[0]);
            f.pack();
            f.setVisible(true);
        });
        return panel[0];
    }

    static JFrame ventana(String titulo) throws Exception {
        JFrame[] f = new JFrame[1];
        espera(() -> {
            for (Frame w : Frame.getFrames()) {
                // Every showing frame with the title is checked and the last one found wins; the
                // cast assumes it is a JFrame.
                if (w.isShowing() && titulo.equals(w.getTitle())) {
                    f[0] = (JFrame) w;
                }
            }
            return f[0] != null;
        });
        return f[0];
    }

    /** Waits for a modal dialog, closes it and gives back its title and message. */
    static String dialogo() throws Exception {
        String[] texto = new String[1];
        espera(() -> {
            for (Window w : Window.getWindows()) {
                // A JOptionPane message dialog holds the option pane as the first component of its
                // content pane, which the cast relies on.
                if (w instanceof JDialog && w.isShowing()) {
                    JDialog d = (JDialog) w;
                    texto[0] = d.getTitle() + ": " + ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
                    // Disposing the modal dialog lets the form's showMessageDialog call return.
                    d.dispose();
                }
            }
            return texto[0] != null;
        });
        return texto[0];
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object form, String nombre) {
        try {
            // getDeclaredField sees only fields declared in the form's own class, not inherited
            // ones; a missing name fails the test through AssertionError.
            Field f = form.getClass().getDeclaredField(nombre);
            f.setAccessible(true);
            return (T) f.get(form);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void escribe(Object form, String nombre, String texto) throws Exception {
        // Waiting makes the text present before the next step, such as a click, runs.
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) campo(form, nombre)).setText(texto));
    }

    /** Clicks later, since a dialog that the click opens holds the event thread. */
    static void clic(Object form, String boton) {
        SwingUtilities.invokeLater(((AbstractButton) campo(form, boton))::doClick);
    }

    /** Checks the condition on the event thread, which a modal dialog keeps serving. */
    static void espera(BooleanSupplier hecho) throws Exception {
        boolean[] listo = new boolean[1];
        // A condition that is still false after 10000 ms, checked every 50 ms, fails the test with
        // Tiempo agotado.
        long fin = System.currentTimeMillis() + 10000;
        while (true) {
            SwingUtilities.invokeAndWait(() -> listo[0] = hecho.getAsBoolean());
            if (listo[0]) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                fail("Tiempo agotado");
            }
            Thread.sleep(50);
        }
    }
}
