/*
 * Shows a list of Inventario records in a read-only six-column JTable, with this one object acting
 * as both the table's model and the renderer for every column. The constructor binds itself to the
 * given table. getValueAt reads the branch name, barcode, product name, entry cost, stock and
 * entry date from each record, and the renderer formats them and stripes the rows. Each lista
 * method that changes the backing list notifies the registered listeners, the table among them, so
 * the view rereads its rows.
 */
package tortalin.DeprecatedPacks;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import xCore.Inventario;
import xCore.xOperaciones.OperaUtils;

public class EntradaBusquedaTableModel implements TableCellRenderer, TableModel {

    JTable tablaOrigen = null;
    /**
     * One label is reused to render every cell. Each render call resets its background, alignment
     * and text, so nothing carries over from the previous cell.
     */
    JLabel renderLabel = new JLabel();
    JTextField editorText = new JTextField();
    /**
     * Holds one Inventario per row, in display order. getRowCount and every getValueAt and
     * renderer lookup index into it by row.
     */
    ArrayList<Inventario> lista = new ArrayList<Inventario>();
    DecimalFormat df = OperaUtils.getDefimalFormat();
    DateFormat datef = OperaUtils.getDateFormatSimpleCompact();
    /**
     * Listeners come in through addTableModelListener. JTable registers itself here when setModel
     * is called.
     */
    ArrayList<TableModelListener> tml = new ArrayList<TableModelListener>();
    /**
     * Background for odd, unselected rows. Even rows are white.
     */
    Color colorGridBack = new Color(255, 208, 255);
    Color colorGridSele = new Color(228, 179, 228);

    public EntradaBusquedaTableModel(JTable tabla) {
        tablaOrigen = tabla;
        // setModel has to come before the column-width calls below. With automatic column
        // creation, the table builds its columns from getColumnCount at this point, and
        // getColumn(2) needs them to exist.
        tablaOrigen.setModel(this);
        // getColumnClass reports String for every column, so this single registration makes this
        // object the renderer of all six columns.
        tablaOrigen.setDefaultRenderer(String.class, this);
        tablaOrigen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // A JLabel paints no background unless it is opaque. Without this, the stripe and
        // selection colours would not show.
        renderLabel.setOpaque(true);
        renderLabel.setFont(new Font(null, Font.PLAIN, 18));

        tablaOrigen.setRowHeight(22);
        tablaOrigen.getColumnModel().getColumn(0).setMinWidth(30);
        tablaOrigen.getColumnModel().getColumn(1).setMinWidth(150);
        tablaOrigen.getColumnModel().getColumn(2).setMinWidth(330);
        tablaOrigen.setShowHorizontalLines(false);
        tablaOrigen.setShowVerticalLines(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        //Selecciono colores de fondo
        if (isSelected) {
            renderLabel.setBackground(colorGridSele);
        } else {
            // Stripes by view row: row 0 is white, row 1 uses colorGridBack, row 2 is white again.
            if (row % 2 == 0) {
                renderLabel.setBackground(Color.WHITE);
            } else if (row % 2 != 0) {
                renderLabel.setBackground(colorGridBack);
            }
        }

        // Selecciono alineacion
        switch (column) {
            case 0:
                renderLabel.setHorizontalAlignment(SwingConstants.LEFT);
                renderLabel.setText((String) value);
                break;
            case 1:
                renderLabel.setHorizontalAlignment(SwingConstants.LEFT);
                renderLabel.setText((String) value);
                // The text is taken from the record at this view row, the same field getValueAt
                // returns for column 1.
                renderLabel.setText(lista.get(row).producto.codigoBarras);
                break;
            case 2:
                renderLabel.setHorizontalAlignment(SwingConstants.LEFT);
                renderLabel.setText((String) value);
                renderLabel.setText(lista.get(row).producto.nombre);
                break;
            case 3:
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                // Cost arrives as the raw number from getValueAt and is formatted here with a "$ "
                // prefix. df.format accepts only a Number.
                renderLabel.setText("$ " + df.format(value));
                break;
            case 4:
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                renderLabel.setText(df.format(value));
                break;
            case 5:
                renderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                // Column 5 is already text, because getValueAt formats the date, so it is cast
                // rather than passed through df.
                renderLabel.setText((String) value);
                break;
            default:
                renderLabel.setHorizontalAlignment(SwingConstants.CENTER);
                renderLabel.setText((String) value);
        }
        // Devuelvo componente renderizado a JTable
        return renderLabel;

    }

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
                return "C\u00f3digo de Barras";
            case 2:
                return "Nombre";
            case 3:
                return "Costo";
            case 4:
                return "Existencia";
            case 5:
                return "Fecha";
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
        // Every column is read-only, so the table never opens an editor for this model.
        switch (columnIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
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
                return lista.get(rowIndex).producto.codigoBarras;
            case 2:
                return lista.get(rowIndex).producto.nombre;
            case 3:
                return lista.get(rowIndex).entradaCosto;
            case 4:
                return lista.get(rowIndex).inventarioExistencia;
            case 5:
                // The date is turned into text here, which is what lets the renderer cast column 5
                // to String.
                return datef.format(lista.get(rowIndex).entradaFecha);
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
                break;
            case 4:
                break;
            case 5:
                break;
            default:
        }
        // No column stores a value. The call only tells listeners that this row changed.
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
        // The field now refers to the caller's own list. Changes the caller makes to it later
        // reach the table only after the next fire call.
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
        // An index outside the list throws before any listener is notified.
        lista.remove(index);
        fireTableDataChanged();
    }

    public void listaNew() {
        lista.clear();
        fireTableDataChanged();
    }

    public void fireTableDataChanged() {
        // An event with only a source means every row may have changed, so the table rereads the
        // row count and all cells.
        TableModelEvent e = new TableModelEvent(this);
        for (TableModelListener t : tml) {
            t.tableChanged(e);
        }
    }

    public void fireTableDataChanged(int index) {
        // A single-row event marks only that row as updated. The row count is taken as unchanged.
        TableModelEvent e = new TableModelEvent(this, index);
        for (TableModelListener t : tml) {
            t.tableChanged(e);
        }
    }

}
