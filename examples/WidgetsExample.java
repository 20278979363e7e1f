import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import sunw.admin.avm.base.PropertyBook;
import sunw.admin.avm.base.PropertySection;
import sunw.admin.avm.base.QuestionDialog;
import sunw.admin.avm.base.SimpleContentManager;
import sunw.admin.avm.base.TableData;

/**
 * The avm widgets in one window: a table of libraries (Sort... sorts it by the columns chosen),
 * a property book with two sections, and a question dialog.
 * Run: java -cp target/classes examples/WidgetsExample.java
 */
public class WidgetsExample {
	public static void main(String[] args) {
		Frame frame = new Frame("avm widgets");
		frame.setLayout(new GridLayout(1, 2));

		SimpleContentManager libraries = new SimpleContentManager("Libraries",
			new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB));
		libraries.getTable().setNumColumns(2);
		libraries.getTable().setColumnLabel(0, "Name");
		libraries.getTable().setColumnLabel(1, "Slots");
		libraries.setTableData(new TableData(new String[] { "lib2,40", "lib3,12", "lib1,80" }, ","));
		Button sort = new Button("Sort...");
		sort.addActionListener(e -> libraries.sort());
		Panel left = new Panel(new java.awt.BorderLayout());
		left.add("Center", libraries);
		left.add("South", sort);
		frame.add(left);

		PropertyBook book = new PropertyBook();
		book.addSection("General", section("Name", "lib1"));
		book.addSection("Contact", section("E-mail", "operator@localhost"));
		frame.add(book);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		frame.setSize(800, 400);
		frame.setVisible(true);
		QuestionDialog question = new QuestionDialog(frame, "Apply the changes?");
		question.addActionListener(e -> { System.out.println(e.getActionCommand()); question.setVisible(false); });
		question.pack();
		question.setLocation(300, 150);
		question.setVisible(true);
	}

	private static PropertySection section(String label, String value) {
		PropertySection s = new PropertySection() {};
		s.add("Label", new Label(label));
		s.add("Field", new TextField(value, 20));
		return s;
	}
}
