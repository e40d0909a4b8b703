/*
 * A Swing panel that collects a new product's barcode, name, department, bulk flag, branch, stock,
 * minimum stock and two prices, and saves them as one Inventario record through OperaInventario.
 * The constructor builds the widgets, then loads the branches from OperaInventario.SucursalesGet
 * into sucs and lists each branch name in the combo box in the same order, so a combo index
 * doubles as a list index when saving. Guardar validates every field, builds the Inventario, calls
 * ProductoAdd and closes the enclosing window, while Cancelar just closes it. Both buttons expect
 * the panel to sit inside a window.
 */
package tortalin.DeprecatedPacks;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import xCore.Inventario;
import xCore.Sucursal;
import xCore.xOperaciones.OperaInventario;

public class jProducto extends JPanel {

    /**
     * Shared by the branch lookup in the constructor and by ProductoAdd in the save handler.
     */
    OperaInventario oc = new OperaInventario();
    /**
     * Branches in the same order as the combo items; stays null when the lookup throws, which the
     * save handler checks before indexing into it.
     */
    ArrayList<Sucursal> sucs = null;

    private JCheckBox checkAgranel;
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox<String> jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JTextField txtCodigoBarras;
    private JTextField txtDepartamento;
    private JTextField txtExisMin;
    private JTextField txtExistencia;
    private JTextField txtNombre;
    private JTextField txtPrecioMayoreo;
    private JTextField txtPrecioPublico;

	public jProducto() {
		// Must run first: the combo box and every field are created here, and the loop below fills
		// the combo.
		initComponents();
		try {
			sucs = oc.SucursalesGet();
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(jProducto.this,
					"Imposible obtener sucursales", "Producto",
					JOptionPane.ERROR_MESSAGE);
		}
		// Drops the four placeholder names set in initComponents, so after a failed lookup the
		// combo is empty instead of listing branches that sucs does not hold.
		jComboBox1.removeAllItems();
		if (sucs != null) {
			for (Sucursal s : sucs) {
				jComboBox1.addItem(s.nombre);
			}
		}
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		txtCodigoBarras = new JTextField();
		txtNombre = new JTextField();
		jLabel4 = new JLabel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jComboBox1 = new JComboBox<>();
		jLabel7 = new JLabel();
		jLabel9 = new JLabel();
		jLabel3 = new JLabel();
		txtDepartamento = new JTextField();
		txtExisMin = new JTextField();
		txtExistencia = new JTextField();
		jLabel11 = new JLabel();
		txtPrecioPublico = new JTextField();
		jLabel12 = new JLabel();
		txtPrecioMayoreo = new JTextField();
		checkAgranel = new JCheckBox();

		// Every widget below is placed with AbsoluteConstraints at a fixed x and y; a width or
		// height of -1 keeps the widget's preferred size.
		setPreferredSize(new Dimension(520, 450));
		setLayout(new AbsoluteLayout());

		jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel1.setText("Código de Barras");
		add(jLabel1, new AbsoluteConstraints(10, 23, -1, -1));

		jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel2.setText("Nombre");
		add(jLabel2, new AbsoluteConstraints(10, 85, 104, -1));

		txtCodigoBarras.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		add(txtCodigoBarras, new AbsoluteConstraints(132, 16, 364, -1));

		txtNombre.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		add(txtNombre, new AbsoluteConstraints(132, 78, 364, -1));

		jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel4.setText("Existencia");
		add(jLabel4, new AbsoluteConstraints(10, 290, 101, -1));

		jButton1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		jButton1.setText("Cancelar");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		add(jButton1, new AbsoluteConstraints(10, 400, -1, -1));

		jButton2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		jButton2.setText("Guardar");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		add(jButton2, new AbsoluteConstraints(400, 400, -1, -1));

		// Font style 2 is Font.ITALIC, used for the example hints under the barcode and name
		// fields; the 0 used elsewhere is plain.
		jLabel5.setFont(new Font("Tahoma", 2, 12)); // NOI18N
		jLabel5.setText("Ejm, 075846141354");
		add(jLabel5, new AbsoluteConstraints(132, 45, 364, -1));

		jLabel6.setFont(new Font("Tahoma", 2, 12)); // NOI18N
		jLabel6.setText("Ejm, [Marca y/o Producto] [Presentación]");
		add(jLabel6, new AbsoluteConstraints(132, 112, 566, -1));

		jComboBox1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		// Placeholder items only; the constructor clears them and loads the real branch names.
		jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] {
				"Matriz", "WEB", "Tienda 3", "Local 4" }));
		add(jComboBox1, new AbsoluteConstraints(130, 230, 370, -1));

		jLabel7.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel7.setText("Sucursal");
		add(jLabel7, new AbsoluteConstraints(10, 240, 101, -1));

		jLabel9.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel9.setText("Existencia mínima");
		add(jLabel9, new AbsoluteConstraints(250, 280, 130, 30));

		jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel3.setText("Departamento");
		add(jLabel3, new AbsoluteConstraints(10, 152, 104, -1));

		txtDepartamento.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		add(txtDepartamento, new AbsoluteConstraints(132, 145, 364, -1));

		txtExisMin.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		txtExisMin.setHorizontalAlignment(SwingConstants.RIGHT);
		// Numeric fields start at 0.00, which passes the numeric checks in the save handler.
		txtExisMin.setText("0.00");
		add(txtExisMin, new AbsoluteConstraints(390, 280, 110, -1));

		txtExistencia.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		txtExistencia.setHorizontalAlignment(SwingConstants.RIGHT);
		txtExistencia.setText("0.00");
		add(txtExistencia, new AbsoluteConstraints(130, 280, 110, -1));

		jLabel11.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel11.setText("Precio público");
		add(jLabel11, new AbsoluteConstraints(10, 340, 101, -1));

		txtPrecioPublico.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		txtPrecioPublico.setHorizontalAlignment(SwingConstants.RIGHT);
		txtPrecioPublico.setText("0.00");
		add(txtPrecioPublico, new AbsoluteConstraints(130, 330, 110, -1));

		jLabel12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel12.setText("Precio Mayoreo");
		add(jLabel12, new AbsoluteConstraints(250, 330, 130, 30));

		txtPrecioMayoreo.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		txtPrecioMayoreo.setHorizontalAlignment(SwingConstants.RIGHT);
		txtPrecioMayoreo.setText("0.00");
		add(txtPrecioMayoreo, new AbsoluteConstraints(390, 330, 110, -1));

		checkAgranel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		checkAgranel.setText("Agranel");
		add(checkAgranel, new AbsoluteConstraints(130, 190, 360, -1));
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		// getWindowAncestor returns null when the panel has not been added to a window, so this
		// handler needs the panel hosted in one.
		SwingUtilities.getWindowAncestor(this).dispose();
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		// Any failing check clears paso, but every check still runs, and a single warning dialog
		// is shown at the end.
		boolean paso = true;
		// Input is trimmed and the whole string must match 1 to 255 letters, digits, underscores
		// or the listed accented letters, with no spaces, so "075846141354" passes and "0758 4614"
		// fails; blank input trims to empty and fails the minimum of 1.
		if (!txtCodigoBarras.getText().trim()
				.matches("[ñÑáÁéÉíÍóÓúÚ\\w]{1,255}+"))
			paso = false;
		// Name and department use the same class plus a space, so "Leche Entera 1L" passes, while
		// punctuation such as "-" or "/" fails.
		if (!txtNombre.getText().trim().matches("[ñÑáÁéÉíÍóÓúÚ \\w]{1,255}+"))
			paso = false;
		if (!txtDepartamento.getText().trim()
				.matches("[ñÑáÁéÉíÍóÓúÚ \\w]{1,255}+"))
			paso = false;
		// The pattern allows only digits and dots, 1 to 13 characters, which rules out signs and
		// exponents such as "-5" or "1e3"; the parse below then rejects text the pattern lets
		// through, such as "." or "1.2.3".
		if (!txtExistencia.getText().trim().matches("[0-9.]{1,13}+"))
			paso = false;
		try {
			Double.parseDouble(txtExistencia.getText().trim());
		} catch (Exception e) {
			paso = false;
		}
		if (!txtExisMin.getText().trim().matches("[0-9.]{1,13}+"))
			paso = false;
		try {
			Double.parseDouble(txtExisMin.getText().trim());
		} catch (Exception e) {
			paso = false;
		}

		if (!txtPrecioPublico.getText().trim().matches("[0-9.]{1,13}+"))
			paso = false;
		try {
			Double.parseDouble(txtPrecioPublico.getText().trim());
		} catch (Exception e) {
			paso = false;
		}

		if (!txtPrecioMayoreo.getText().trim().matches("[0-9.]{1,13}+"))
			paso = false;
		try {
			Double.parseDouble(txtPrecioMayoreo.getText().trim());
		} catch (Exception e) {
			paso = false;
		}
		if (paso == false) {
			JOptionPane
					.showMessageDialog(
							jProducto.this,
							"Imposible crear producto, almenos 1 caractéres alfanuméricos son requeridos en los campos.",
							"Producto", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Reached only when every check passed, so the parseDouble calls below cannot throw.
		Inventario ni = new Inventario();
		ni.producto.codigoBarras = txtCodigoBarras.getText().trim();
		ni.producto.nombre = txtNombre.getText().trim();
		ni.producto.departamento = txtDepartamento.getText().trim();
		// The bulk flag is stored as an int, 1 when checked and 0 otherwise.
		ni.producto.agranel = checkAgranel.isSelected() ? 1 : 0;
		if (sucs == null) {
			JOptionPane.showMessageDialog(jProducto.this, "Imposible obtener sucursales", "Producto", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The combo index picks the matching branch because both were filled from sucs in the same
		// order.
		ni.sucursal = sucs.get(jComboBox1.getSelectedIndex());
		ni.inventarioExistencia = Double.parseDouble(txtExistencia.getText()
				.trim());
		ni.inventarioMinimo = Double.parseDouble(txtExisMin.getText().trim());
		ni.inventarioPrecio = Double.parseDouble(txtPrecioPublico.getText()
				.trim());
		ni.inventarioMayoreo = Double.parseDouble(txtPrecioMayoreo.getText()
				.trim());
		// The holding window closes only after ProductoAdd returns normally; on an exception the
		// panel keeps its fields so the user can retry.
		try {
			oc.ProductoAdd(ni);
			SwingUtilities.getWindowAncestor(this).dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(jProducto.this,
					"Imposible crear producto. " + ex.getMessage(), "Producto",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	
}
