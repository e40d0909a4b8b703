/*
 * A standalone frame that collects the same product data as jProducto (barcode, name, department,
 * bulk flag, branch, stock, minimum stock, public and wholesale prices) and saves it as one
 * Inventario through OperaInventario.ProductoAdd. The constructor builds the widgets, loads the
 * branches into sucs and lists their names in the combo in the same order, so a combo index picks
 * the matching Sucursal at save time. Guardar checks barcode and name, builds the record, parses
 * the numbers and saves, closing the frame on success, while Cancelar closes it. main shows the
 * frame on the Swing event thread after trying to switch to the Nimbus look and feel.
 */
package tortalin.DeprecatedPacks;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import xCore.Inventario;
import xCore.Sucursal;
import xCore.xOperaciones.OperaInventario;

public class jProductoEditar extends javax.swing.JFrame {

    /**
     * Used both for the branch lookup in the constructor and for ProductoAdd on save.
     */
    OperaInventario oc = new OperaInventario();
    /**
     * Index-aligned with the combo items; left null when the lookup throws, and the save handler
     * stops on null.
     */
    ArrayList<Sucursal> sucs = null;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JComboBox<String> jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    /**
     * Text fields by position: 1 barcode, 2 name, 4 department, 6 stock, 5 minimum stock, 7 public
     * price, 8 wholesale price; the save handler reads them in exactly this pairing.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JTextField jTextField7;
    private javax.swing.JTextField jTextField8;

    public jProductoEditar() {
        initComponents();
        try {
            sucs = oc.SucursalesGet();
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(jProductoEditar.this,
                    "Imposible obtener sucursales", getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            // Execution continues after dispose, so the combo is still cleared below and sucs
            // stays null.
            dispose();
        }
        // Removes the placeholder names set in initComponents, so after a failed lookup the combo
        // is empty rather than showing branches that sucs does not hold.
        jComboBox1.removeAllItems();
        if (sucs != null) {
            for (Sucursal s : sucs) {
                jComboBox1.addItem(s.nombre);
            }
        }
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jTextField6 = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextField7 = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextField8 = new javax.swing.JTextField();
        jCheckBox1 = new javax.swing.JCheckBox();

        // Closing the window disposes only this frame instead of exiting the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title also serves as the caption of every dialog this frame shows, through
        // getTitle().
        setTitle("Nuevo Producto");
        // pack() at the end of this method sizes the frame to its content, but never below this
        // 520 by 450 minimum.
        setMinimumSize(new java.awt.Dimension(520, 450));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Código de Barras");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 23, -1, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nombre");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 104, -1));

        jTextField1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(132, 16, 364, -1));

        jTextField2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        getContentPane().add(jTextField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(132, 78, 364, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Existencia");
        getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 101, -1));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setText("Cancelar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, -1, -1));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton2.setText("Guardar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 400, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 2, 12)); // NOI18N
        jLabel5.setText("Ejm, 075846141354");
        getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(132, 45, 364, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 2, 12)); // NOI18N
        jLabel6.setText("Ejm, [Marca y/o Producto] [Presentación]");
        getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(132, 112, 566, -1));

        jComboBox1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Placeholder items only; the constructor replaces them with the names in sucs.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Matriz", "WEB", "Tienda 3", "Local 4" }));
        getContentPane().add(jComboBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 230, 370, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("Sucursal");
        getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 101, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setText("Existencia mínima");
        getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 280, 130, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Departamento");
        getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 152, 104, -1));

        jTextField4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        getContentPane().add(jTextField4, new org.netbeans.lib.awtextra.AbsoluteConstraints(132, 145, 364, -1));

        jTextField5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jTextField5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Minimum stock field, in the x 390 column beside the "Existencia mínima" label; it is
        // read into inventarioMinimo.
        jTextField5.setText("0.00");
        getContentPane().add(jTextField5, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 280, 110, -1));

        jTextField6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jTextField6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Stock field, beside the "Existencia" label; it is read into inventarioExistencia.
        jTextField6.setText("0.00");
        getContentPane().add(jTextField6, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 280, 110, -1));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setText("Precio público");
        getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 101, -1));

        jTextField7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jTextField7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jTextField7.setText("0.00");
        getContentPane().add(jTextField7, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 330, 110, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Precio Mayoreo");
        getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 330, 130, 30));

        jTextField8.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jTextField8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jTextField8.setText("0.00");
        getContentPane().add(jTextField8, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 330, 110, -1));

        jCheckBox1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jCheckBox1.setText("Agranel");
        getContentPane().add(jCheckBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 190, 360, -1));

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel discards the form without saving; the window's close box does the same through
        // DISPOSE_ON_CLOSE.
        dispose();
    }

    /**
     * Only barcode and name are validated. Department, the Agranel box, stock, minimum and the two
     * prices are copied as typed; a number that does not parse shows the error dialog.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        boolean paso = true;
        // After trimming, the whole string must be 1 to 255 letters, digits, underscores or listed
        // accented letters; the barcode allows no spaces and the name allows them, so "Leche 1L"
        // is a valid name but not a valid barcode.
        if (!jTextField1.getText().trim().matches("[ñÑáÁéÉíÍóÓúÚ\\w]{1,255}+"))
            paso = false;
        if (!jTextField2.getText().trim().matches("[ñÑáÁéÉíÍóÓúÚ \\w]{1,255}+"))
            paso = false;
        if (paso == false) {
            JOptionPane
                    .showMessageDialog(
                            jProductoEditar.this,
                            "Imposible crear producto, almenos 1 caractéres alfanuméricos son requeridos en los campos.",
                            getTitle(),
                            JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Department is copied even when blank, since nothing above checks it.
        Inventario ni = new Inventario();
        ni.producto.codigoBarras = jTextField1.getText().trim();
        ni.producto.nombre = jTextField2.getText().trim();
        ni.producto.departamento = jTextField4.getText().trim();
        ni.producto.agranel = jCheckBox1.isSelected() ? 1 : 0;
        // Checked after the text fields are copied, so a failed branch lookup is reported only
        // when saving, and the frame stays open.
        if (sucs == null) {
            JOptionPane.showMessageDialog(jProductoEditar.this, "Imposible obtener sucursales", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The combo index maps to sucs because both were filled in the same order.
        ni.sucursal = sucs.get(jComboBox1.getSelectedIndex());
        try {
            // Parsing shares the try with ProductoAdd, so the first unparsable number skips the
            // save and the frame keeps its contents; unlike in jProducto, Double.parseDouble here
            // also accepts forms such as "-5" or "1e3".
            ni.inventarioExistencia = Double.parseDouble(jTextField6.getText().trim());
            ni.inventarioMinimo = Double.parseDouble(jTextField5.getText().trim());
            ni.inventarioPrecio = Double.parseDouble(jTextField7.getText().trim());
            ni.inventarioMayoreo = Double.parseDouble(jTextField8.getText().trim());
            oc.ProductoAdd(ni);
            // The frame closes only after ProductoAdd returns without throwing.
            dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(jProductoEditar.this,
                    "Imposible crear producto. " + ex.getMessage(), getTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Picks Nimbus when it is installed; with no match the loop ends and the default look
            // and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
                    .getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE, and startup goes on with the current
            // look and feel.
            java.util.logging.Logger.getLogger(jProductoEditar.class.getName())
                    .log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(jProductoEditar.class.getName())
                    .log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(jProductoEditar.class.getName())
                    .log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(jProductoEditar.class.getName())
                    .log(java.util.logging.Level.SEVERE, null, ex);
        }
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new jProductoEditar().setVisible(true);
            }
        });
    }

}
