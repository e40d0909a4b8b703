/*
 * Runs a sales grid: a six-column JTable of Inventario rows in which price, quantity and total can
 * be edited, with this object as the table's model, renderer and editor. An edit starts on a
 * double click, and ENTER calls stopCellEditing, which accepts only non-negative numbers. On
 * acceptance the table passes the text to setValueAt. setValueAt parses the text and recomputes
 * the dependent fields of that row. Every fire method re-sums the sale total before notifying
 * listeners, so listaVentaTotal matches the list after any change made through this class. Losing
 * focus cancels the edit without storing it.
 */
package tortalin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import xCore.Inventario;
import xCore.xOperaciones.OperaUtils;

public class jVentasTableModel
        implements TableCellRenderer, TableModel, TableCellEditor {

    JTable tablaOrigen = null;
    JLabel renderLabel = new JLabel();
    /**
     * One text field serves as the editor for every editable cell. Its raw text is what
     * getCellEditorValue hands back.
     */
    JTextField editorText = new JTextField();
    ArrayList<Inventario> lista = new ArrayList<Inventario>();
    DecimalFormat df = OperaUtils.getDefimalFormat();
    /**
     * Format for quantities of bulk products (agranel == 1). df formats every other number.
     */
    DecimalFormat dfAgranel = OperaUtils.getDefimalFormatAgranel();
    Color colorGridBack = new Color(228, 248, 226);
    Color colorGridSele = new Color(154, 208, 149);
    ArrayList<TableModelListener> tml = new ArrayList<TableModelListener>();
    /**
     * Cell editor listeners, normally the JTable while an edit is open. They are told when an edit
     * stops or is cancelled.
     */
    ArrayList<CellEditorListener> cel = new ArrayList<CellEditorListener>();
    /**
     * Sum of every row's ventaTotal, recomputed only inside the fire methods. Rows changed
     * directly through the list from listaGet are not counted until the next fire call.
     */
    double ventaTotal = 0;

    public jVentasTableModel(JTable tabla) {
        tablaOrigen = tabla;
        // setModel has to come before the column-width calls. With automatic column creation, the
        // table builds its columns from getColumnCount here, and getColumn(2) needs them to exist.
        tablaOrigen.setModel(this);
        tablaOrigen.setDefaultRenderer(String.class, this);
        tablaOrigen.setDefaultRenderer(double.class, this);
        // getColumnClass reports String everywhere, so this editor serves every column that
        // isCellEditable allows, namely 3, 4 and 5.
        tablaOrigen.setDefaultEditor(String.class, this);
        tablaOrigen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        renderLabel.setOpaque(true);
        renderLabel.setFont(new Font(null, Font.PLAIN, 18));

        tablaOrigen.setRowHeight(22);
        tablaOrigen.getColumnModel().getColumn(0).setMinWidth(30);
        tablaOrigen.getColumnModel().getColumn(1).setMinWidth(330);
        tablaOrigen.getColumnModel().getColumn(2).setMinWidth(190);

        tablaOrigen.setShowHorizontalLines(false);
        tablaOrigen.setShowVerticalLines(false);

        // Editor de celdas
        editorText.setFont(new Font(null, Font.PLAIN, 18));
        editorText.setText("");
        editorText.setBorder(new LineBorder(Color.black, 2, true));

        // Cambia el foco del editor
        editorText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Selecting all the text on focus means the first keystroke replaces the old value
                // instead of appending to it.
                editorText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Losing focus reports a cancel, so the table removes the editor without calling
                // setValueAt, and the typed text is dropped.
                ChangeEvent ce = new ChangeEvent(this);
                // Iterates a copy because JTable removes its own listener while handling the
                // event, which would otherwise change cel during the loop.
                ArrayList<CellEditorListener> cel2 = (ArrayList<CellEditorListener>) cel.clone();
                Iterator<CellEditorListener> i = cel2.iterator();
                while (i.hasNext()) {
                    i.next().editingCanceled(ce);
                }
            }
        });

        // ENTER dentro del editor
        editorText.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // stopCellEditing tells the listeners to stop only when the text is a non-negative
                // number. Otherwise the editor stays open with the text as typed.
                stopCellEditing();
            }
        });

    }

    // Metodos de TableCellRenderer
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Selecciono colores de fondo
        if (isSelected) {
            renderLabel.setBackground(colorGridSele);
        } else {
            if (row % 2 == 0) {
                renderLabel.setBackground(Color.white);
            } else if (row % 2 != 0) {
                renderLabel.setBackground(colorGridBack);
            }
        }

        // Selecciono alineacion
        switch (column) {
            case 0:
            case 1:
            case 2:
                renderLabel.setHorizontalAlignment(SwingConstants.LEFT);
                renderLabel.setText((String) value);
                break;
            case 3:
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                renderLabel.setText(df.format(value));
                // Marks how the sale price was set. A price equal to inventarioPrecio shows the
                // bare amount, one equal to inventarioMayoreo gets "(M) ", and any other price
                // gets "(L) ". With inventarioPrecio 10, inventarioMayoreo 8 and ventaPrecio 8,
                // the cell shows "(M) " before 8. The comparison is exact, and if both stored
                // prices are equal the first branch wins.
                if (lista.get(row).ventaPrecio == lista.get(row).inventarioPrecio) {
                    renderLabel.setText(df.format(value));
                } else if (lista.get(row).ventaPrecio == lista.get(row).inventarioMayoreo) {
                    renderLabel.setText("(M) " + df.format(value));
                } else {
                    renderLabel.setText("(L) " + df.format(value));
                }
                break;
            case 4:
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                // Bulk products show their quantity with dfAgranel. Other products use df.
                if (lista.get(row).producto.agranel == 1) {
                    renderLabel.setText(dfAgranel.format(value));
                } else {
                    renderLabel.setText(df.format(value));
                }
                break;
            case 5:
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                renderLabel.setText(df.format(value));
                break;
            default:
                renderLabel.setHorizontalAlignment(SwingConstants.CENTER);
                renderLabel.setText((String) value);
        }

        // Devuelvo componente renderizado a JTable
        return renderLabel;
    }

    // Metodos de TableModel
    @Override
    public int getRowCount() {
        return lista.size();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Sucursal";
            case 1:
                return "Nombre";
            case 2:
                return "Departamento";
            case 3:
                return "Precio";
            case 4:
                return "Cantidad";
            case 5:
                return "Total";
            default:
                return "(" + columnIndex + ")";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
            case 1:
            case 2:
            default:
                return String.class;
        }

    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only price, quantity and total are editable. The editor itself still requires a double
        // click before an edit opens.
        switch (columnIndex) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return false;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return lista.get(rowIndex).sucursal.nombre;
            case 1:
                return lista.get(rowIndex).producto.nombre;
            case 2:
                return lista.get(rowIndex).producto.departamento;
            case 3:
                // Price, quantity and total are returned as raw numbers. The renderer formats
                // them, and the editor turns them into text with String.valueOf.
                return lista.get(rowIndex).ventaPrecio;
            case 4:
                return lista.get(rowIndex).ventaCantidad;
            case 5:
                return lista.get(rowIndex).ventaTotal;
            default:
                return null;
        }

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // aValue is the editor's raw text, which stopCellEditing has already checked is a
                // non-negative number. Example: price "12.5" with quantity 2 gives a total of 25.
                lista.get(rowIndex).ventaPrecio = Double.parseDouble((String) aValue);
                lista.get(rowIndex).ventaTotal = Double.parseDouble((String) aValue)
                        * lista.get(rowIndex).ventaCantidad;
                break;
            case 4:
                // Example: quantity "3" at price 12.5 gives a total of 37.5.
                lista.get(rowIndex).ventaCantidad = Double.parseDouble((String) aValue);
                lista.get(rowIndex).ventaTotal = Double.parseDouble((String) aValue)
                        * lista.get(rowIndex).ventaPrecio;
                break;
            case 5:
                // For bulk products the total drives the quantity: total "50" at price 20 gives
                // quantity 2.5. For other products the quantity is kept and the price is derived:
                // total "30" over quantity 3 gives price 10. A zero divisor yields Infinity or NaN
                // rather than an exception, since these are double divisions.
                if (lista.get(rowIndex).producto.agranel == 1) {
                    lista.get(rowIndex).ventaCantidad = Double.parseDouble((String) aValue)
                            / lista.get(rowIndex).ventaPrecio;
                    lista.get(rowIndex).ventaTotal = Double.parseDouble((String) aValue);
                } else {
                    lista.get(rowIndex).ventaPrecio = Double.parseDouble((String) aValue)
                            / lista.get(rowIndex).ventaCantidad;
                    lista.get(rowIndex).ventaTotal = Double.parseDouble((String) aValue);
                }
                break;
            default:
        }
        // Re-sums ventaTotal and tells the table that only this row changed.
        fireTableDataChanged(rowIndex);
    }

    @Override
    public void addTableModelListener(TableModelListener l) {
        tml.add(l);
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        tml.remove(l);
    }

    // Propios
    public void listaSet(ArrayList<Inventario> datalista) {
        // The field now refers to the caller's own list, not a copy.
        lista = datalista;
        fireTableDataChanged();
    }

    public ArrayList<Inventario> listaGet() {
        return lista;
    }

    public Inventario listaGet(int index) {
        return lista.get(index);
    }

    public void listaAdd(Inventario inv_producto) {
        lista.add(inv_producto);
        fireTableDataChanged();
    }

    public void listaRemove(int index) {
        lista.remove(index);
        fireTableDataChanged();
    }

    public void listaNew() {
        lista.clear();
        fireTableDataChanged();
    }

    public double listaVentaTotal() {
        // Returns the sum as of the last fire call.
        return ventaTotal;
    }

    private void listaCalculaTotal() {
        ventaTotal = 0;
        for (Inventario in : lista) {
            ventaTotal = ventaTotal + in.ventaTotal;
        }
    }

    public void fireTableDataChanged() {
        // The total is summed before listeners run, so a listener that reads listaVentaTotal
        // inside tableChanged sees the new value.
        listaCalculaTotal();
        TableModelEvent e = new TableModelEvent(this);
        for (TableModelListener t : tml) {
            t.tableChanged(e);
        }
    }

    public void fireTableDataChanged(int index) {
        // A single-row change still re-sums every row. Rows totalling 25 and 37.5 give 62.5.
        listaCalculaTotal();
        TableModelEvent e = new TableModelEvent(this, index);
        for (TableModelListener t : tml) {
            t.tableChanged(e);
        }
    }

    // Metodos de TableCellEditor
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // value is the boxed number from getValueAt, so a price of 12.5 opens as "12.5".
        editorText.setText(String.valueOf(value));
        return editorText;
    }

    @Override
    public Object getCellEditorValue() {
        // Returns text, not a number. setValueAt parses it.
        return editorText.getText();
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // Only an event of exactly class MouseEvent with two clicks starts an edit. Single clicks,
        // keystrokes and other event types are refused.
        if (anEvent.getClass() == MouseEvent.class) {
            return ((MouseEvent) anEvent).getClickCount() == 2;
        }
        return false;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        // Starting an edit also selects the cell.
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        // Accepts zero and rejects negative or non-numeric text. On acceptance it tells the
        // listeners, so a JTable that stops the edit itself stores the value and removes the editor.
        try {
            double d = Double.parseDouble(editorText.getText());
            if (d < 0) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        ChangeEvent ce = new ChangeEvent(this);
        // Iterates a copy because the JTable's editingStopped removes the editor, and with it its
        // own listener, from cel during the loop.
        for (CellEditorListener l : (ArrayList<CellEditorListener>) cel.clone()) {
            l.editingStopped(ce);
        }
        return true;
    }

    @Override
    public void cancelCellEditing() {
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        // The JTable adds itself here when it starts editing a cell.
        cel.add(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        cel.remove(l);
    }

}
