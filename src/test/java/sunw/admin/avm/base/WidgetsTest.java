/*
 * Tests the toolkit's widgets through their own methods and synthetic AWT events, with no user
 * input. The widgets tested are a sorted table, a scroller, a property book index, a numeric field
 * and a question dialog. Also tested are image buttons, a browser with folders, a date field, a
 * menu bar, table scrolling and a query builder. Anonymous subclasses and small arrays record what
 * the widgets call back, and the asserts read those records.
 */
package sunw.admin.avm.base;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Needs a display (run under xvfb-run). */
class WidgetsTest {

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own frame, disposed
	 * after it.
	 */
	private final Frame frame = new Frame();

	@AfterEach
	void close() {
		frame.dispose();
	}

	@Test
	void tableShowsTheDataSortedEitherWay() {
		SimpleContentManager cm = new SimpleContentManager("Libraries",
			new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB));
		cm.getTable().setNumColumns(2);
		// Each string is split on the comma into a letter column and a number column.
		TableData data = new TableData(new String[] { "b,2", "c,3", "a,1" }, ",");
		cm.setTableData(data);
		assertEquals("b", cm.getTable().getItem(0, 0));
		// Sorting column 1 reorders the shared data, and the table shows the new order without
		// being given the data again.
		Sort.quickSort(data, 1, SORT_ORDER.DESCENDING);
		assertEquals("c", cm.getTable().getItem(0, 0));
		assertEquals("a", cm.getTable().getItem(2, 0));
		Sort.quickSort(data, 1, SORT_ORDER.ASCENDING);
		assertEquals("a", cm.getTable().getItem(0, 0));
	}

	@Test
	void scrollerShowsItsBarsAndFollowsThem() {
		int seen[] = new int[2];
		// The scroll area is 400x300, and scrollTo records where the scroller asks to go.
		Scroller s = new Scroller() {
			public Dimension getScrollAreaSize() { return new Dimension(400, 300); }
			public void scrollTo(int x, int y) { seen[0] = x; seen[1] = y; }
		};
		frame.add(s);
		frame.setSize(200, 100);
		frame.setVisible(true);
		frame.validate();
		// The 200x100 frame is smaller than the area, so both bars show.
		assertTrue(s.getHorizontalScrollbar().isVisible() && s.getVerticalScrollbar().isVisible());
		s.getHorizontalScrollbar().setValue(30);
		// The event is delivered by hand, and the scroller passes the bar values on as x 30 and y
		// 0.
		s.adjustmentValueChanged(new AdjustmentEvent(s.getHorizontalScrollbar(),
			AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 30));
		assertArrayEquals(new int[] { 30, 0 }, seen);
		frame.setSize(600, 500);
		frame.validate();
		// At 600x500 the whole area fits, so both bars hide.
		assertFalse(s.getHorizontalScrollbar().isVisible() || s.getVerticalScrollbar().isVisible());
	}

	@Test
	void bookIndexScrollsToTheSectionChosen() {
		int seen[] = { -1 };
		DefaultPropertyBookIndexPanel index = new DefaultPropertyBookIndexPanel();
		PropertyBook book = new PropertyBook(index, null, null) {
			// Records the section the index asks for, in place of scrolling.
			public void scrollToSection(int i) { seen[0] = i; }
		};
		book.addSection("General", new PropertySection() {});
		book.addSection("Actions", new PropertySection() {});
		// Choosing item 1 in the index leads the book to scroll to the second section.
		index.itemStateChanged(new ItemEvent(new java.awt.List(), ItemEvent.ITEM_STATE_CHANGED, 1, ItemEvent.SELECTED));
		assertEquals(1, seen[0]);
	}

	@Test
	void integerFieldRefusesALetter() {
		IntegerField field = new IntegerField(12, 5);
		KeyEvent letter = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
		// A consumed key event is not typed into the field, so the letter is refused and the digit
		// is let through.
		field.processKeyEvent(letter);
		assertTrue(letter.isConsumed());
		KeyEvent digit = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '7');
		field.processKeyEvent(digit);
		assertFalse(digit.isConsumed());
		// setText goes around the key filter, so getValue fails to parse the text.
		field.setText("1x");
		assertThrows(NumberFormatException.class, field::getValue);
	}

	@Test
	void questionDialogAnswersYesAndNo() {
		QuestionDialog q = new QuestionDialog(frame, "Continue?");
		StringBuilder answers = new StringBuilder();
		q.addActionListener(e -> answers.append(e.getActionCommand()).append(' '));
		for (Button b : new Button[] { q.getOKButton(), q.getResetButton(), q.getCancelButton() }) {
			assertTrue(b.isVisible());
			// Each button is clicked in turn; the listener collects the commands yes, no and
			// cancel.
			b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
		}
		assertEquals("yes no cancel ", answers.toString());
		assertEquals("Yes", q.getOKButton().getLabel());
	}

	@Test
	void imageButtonActsOncePerClick() {
		frame.setSize(100, 100);
		frame.setVisible(true);
		// Both listener kinds must turn one click into exactly one action.
		for (ImageButtonListener listener : new ImageButtonListener[] { new SpringyImageButtonListener(), new StickyImageButtonListener() }) {
			ImageButton button = new ImageButton(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB));
			button.setListener(listener);
			frame.add(button);
			frame.validate();
			int actions[] = { 0 };
			button.addActionListener(e -> actions[0]++);
			// One click as AWT delivers it: press, release, click.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				button.dispatchEvent(new MouseEvent(button, id, 0, 0, 5, 5, 1, false));
			assertEquals(1, actions[0], listener.getClass().getSimpleName());
		}
	}

	@Test
	void browserKeepsEveryNodeChosenInMultipleSelection() {
		Browser browser = new Browser();
		BrowserFolder top = new BrowserFolder(browser, "top");
		BrowserItem a = new BrowserItem(browser, "a");
		BrowserItem b = new BrowserItem(browser, "b");
		top.append(a);
		top.append(b);
		top.expand();
		browser.setTopNode(top);
		// In multiple selection a second selectItem keeps the first, and deselecting removes only
		// the one named.
		browser.setMultipleSelect();
		frame.add(browser);
		frame.setSize(200, 200);
		frame.setVisible(true);
		browser.selectItem(a);
		browser.selectItem(b);
		assertArrayEquals(new Object[] { a, b }, browser.getSelectedObjects());
		browser.deselectItem(a);
		assertArrayEquals(new Object[] { b }, browser.getSelectedObjects());
	}

	@Test
	void folderLetsGoOfASubfolderWhenEmptied() {
		Browser browser = new Browser();
		BrowserFolder top = new BrowserFolder(browser, "top"), sub = new BrowserFolder(browser, "sub");
		top.append(sub);
		// Removing every node also clears the subfolder's parent link.
		top.removeAllNodes();
		assertEquals(0, top.numChildren());
		assertNull(sub.getParent());
	}

	@Test
	void dateFieldStartsEmptyAndTakesALoneNumberForNoDayOrYear() {
		DateField field = new DateField();
		assertEquals("", field.getText());
		// A lone number gives neither a day nor a year, so both read -1.
		field.setText("12");
		assertEquals(-1, field.getDay());
		assertEquals(-1, field.getYear());
	}

	@Test
	void menuBarDropsTheLabelOfARemovedMenu() {
		AvmMenuBar bar = new AvmMenuBar();
		AvmMenu menu = new AvmMenu("File");
		bar.add(menu, AvmMenuBar.RIGHT);
		bar.remove(menu);
		// Removing the menu detaches its component from the bar.
		assertNull(menu.getComponent().getParent());
	}

	@Test
	void tableScrollsToTheRowJustBelowTheView() {
		Table table = new Table();
		table.setNumColumns(1);
		for (int i = 0; i < 30; i++)
			table.addRow(new java.util.Vector<Object>(java.util.List.of("row" + i)));
		frame.add(table);
		frame.setSize(200, 200);
		frame.setVisible(true);
		frame.validate();
		// The number of rows that fit in the frame; the asserts need it between 0 and 30, so that
		// scrolling is needed.
		int shown = table.getVisibleRows();
		assertTrue(shown > 0 && shown < 30);
		// Row "shown" is the first one below the view, so the table must scroll down until it
		// fits.
		table.makeRowVisible(shown);
		assertTrue(table.firstrow > 0 && shown < table.firstrow + table.getVisibleRows());
	}

	@Test
	void queryBuilderTakesTheValueTypedOrChosen() {
		QuerySpace space = new QuerySpace();
		space.add("Library", "name", QueryType.STRING, new java.util.Vector<Object>(java.util.List.of("lib1")));
		space.add("Library", "state", QueryType.STRING, new java.util.Vector<Object>(java.util.List.of("up", "down")));
		QueryBuilder builder = new QueryBuilder(space, "Find");
		QueryStatementComponent row = ((QueryStatement) builder.getExpression()[0]).component;
		// A value typed into the value field arrives as the action command and becomes the
		// statement's first value.
		builder.actionPerformed(new ActionEvent(row.valueComponent1, ActionEvent.ACTION_PERFORMED, "lib2"));
		assertEquals("lib2", ((QueryStatement) builder.getExpression()[0]).value1);
		row.attrChoice.select("state");
		// Choosing the state attribute swaps in a choice of its values, up and down, as the value
		// component.
		builder.itemStateChanged(new ItemEvent(row.attrChoice, ItemEvent.ITEM_STATE_CHANGED, "state", ItemEvent.SELECTED));
		builder.itemStateChanged(new ItemEvent((java.awt.Choice) row.valueComponent1, ItemEvent.ITEM_STATE_CHANGED, "down", ItemEvent.SELECTED));
		// Picking down from that choice sets the statement's first value.
		assertEquals("down", ((QueryStatement) builder.getExpression()[0]).value1);
	}
}
