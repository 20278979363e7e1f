/*
 * Checks the file-backed Database in a temp directory. Objects of two classes get separate ids
 * counted from 1. They are then updated, deleted, and read back after reset and reopening with a
 * new instance on the same directory, and a deleted id is not handed out again. The second test
 * checks refusals: a missing directory, an unknown key on retrieve, delete or update, and listing
 * a class before anything of it is stored all throw DatabaseException, and stored objects stay
 * unchanged.
 */
package atl.db;

import static org.junit.jupiter.api.Assertions.*;

import atl.event.Event;
import atl.server.service.contact.Contact;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseTest {

	/**
	 * JUnit supplies a new empty directory for each test.
	 */
	@TempDir
	Path dir;

	static Contact contact(String name) {
		Contact c = new Contact();
		c.setName(name);
		return c;
	}

	static List<String> names(Database db) throws DatabaseException {
		List<String> names = new ArrayList<>();
		for (Object o : db.retrieveAll(Contact.class.getName()))
			names.add(((Contact) o).getName());
		return names;
	}

	@Test
	void objectsOfTwoClassesAreStoredAndSurviveReopening() throws Exception {
		Database db = new Database();
		db.open(dir.toString());
		assertTrue(db.ensureTable(new Contact()));
		Contact ann = contact("ann"), bob = contact("bob");
		db.create(ann);
		db.create(bob);
		Event event = new Event();
		event.setTitle("started");
		db.create(event);
		// Ids count per class: the two contacts get 1 and 2, while the first event gets 1.
		assertEquals(List.of(1, 2, 1), List.of(ann.getId(), bob.getId(), event.getId()));

		ann.setPhoneNumber("555");
		db.update(ann);
		db.delete(bob.getKey());
		// Everything is reset before a second instance reopens the same directory and reads back
		// what was written.
		db.reset();

		db = new Database();
		db.open(dir.toString());
		Contact found = (Contact) db.retrieve(new KeyRecord(Contact.class.getName(), 1, ""));
		assertEquals("555", found.getPhoneNumber());
		assertEquals(List.of("ann"), names(db));
		assertEquals("started", ((Event) db.retrieveAll(Event.class.getName()).get(0)).getTitle());

		// a deleted index is never given out again
		Contact cy = contact("cy");
		db.create(cy);
		// bob held 2 and was deleted, so the next contact gets 3, not 2.
		assertEquals(3, cy.getId());
		assertEquals(List.of("ann", "cy"), names(db));
	}

	@Test
	void missingDirectoryAndUnknownKeysAreRefused() throws Exception {
		Database db = new Database();
		assertThrows(DatabaseException.class, () -> db.open(dir.resolve("none").toString()));
		db.open(dir.toString());
		KeyRecord unknown = new KeyRecord(Contact.class.getName(), 7, "");
		assertThrows(DatabaseException.class, () -> db.retrieve(unknown));
		// Listing contacts before any contact is stored throws rather than returning an empty
		// list.
		assertThrows(DatabaseException.class, () -> names(db));
		db.create(contact("ann"));
		assertThrows(DatabaseException.class, () -> db.retrieve(unknown));
		assertThrows(DatabaseException.class, () -> db.delete(unknown));
		Contact stray = contact("stray");
		// Index 7 is set by hand, and no record was ever stored under it.
		stray.setIndexKey(7);
		assertThrows(DatabaseException.class, () -> db.update(stray));
		assertEquals(List.of("ann"), names(db));
	}
}
