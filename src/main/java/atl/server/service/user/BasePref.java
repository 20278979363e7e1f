package atl.server.service.user;

import atl.util.Bug;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Abstract preference object.
 * This class provides a number of routines to set and get a primary
 * and secondary sort order and kind, and a list of up to MAX_VIEWS
 * view fields.
 */

public abstract class BasePref implements Streamable {
   /** ZERO may be used as an index or other value. */
   public static final int ZERO = 0;
   /** ONE may be used as an index or other value. */
   public static final int ONE = 1;
   /** Code for unset field values. */
   public static final int UNSET = -1;

		/**
		 * Maximum number of defferent views allowed.
		 */
		private static final int MAX_VIEWS = 8;

          /**
           * Identifies the primary sort order declared by client.
           */
		private int sort = UNSET; 

          /**
           * Defines the type of entries to be included in 
           * the primary sort order.
           */ 
		private int kind = ZERO;

          /**
           * Identifies the secondary sort order declared by client.
           */ 
		private int secondarySort = UNSET; 

          /**
           * Defines the type of entries to be included in 
           * the secondary sort order.
           */ 
		private int secondaryKind = ZERO;

          /**
           * Number of defined views.
           */ 
		private int viewCount;

		/** Current position in the view list. */
		private int viewIndex;

		private int[] views = new int [MAX_VIEWS];


		BasePref (int sort, int view) {

                  this.sort = sort;
                  this.kind = 0;
				views [0] = view;
				viewCount = 1;
		}

		/**
		 * Returns value of field.
		 *
		 * @return returns int value of field.
		 */
		public int getSort () {
				return sort;
		}

          	/**
		 * Returns value of field.
		 *
		 * @return returns int value of field.
		 */
		public int getKind () {
				return kind;
		}
		/**
		 * Returns value of field.
		 *
		 * @return returns int value of field.
		 */
		public int getSecondarySort () {
				return secondarySort;
		}

		/**
		 * Returns secondary kind.
		 */
		public int getSecondaryKind () {
				return secondaryKind;
		}

          /**
           * set sort order field.
           *
           * @param value int value for sort order field.
           */
		public void setSort (int value) {
				sort = value;
		}

          /**
           * set kind field.
           *
           * @param value int value for kind field.
           */
          public void setKind (int value) {
                  kind = value;
          }

		/**
		 * Sets secondary sort order.
		 */
		public void setSecondarySort (int order) {
				secondarySort = order;
		}

		/**
		 * Sets secondary kind.
		 *
		 * @param kind identifies the secondary entry kind.
		 */
		public void setSecondaryKind (int kind) {
				secondaryKind = kind;
		}

		/**
		 * Returns int value of first view.
		 *
		 * @return returns int value field for view.
		 */
		public int getFirstView () {
				viewIndex = 0;
				int rc = views[viewIndex];
				viewIndex++;
				return rc;
		}

		/**
		 * Returns int value of subsequent views.
		 *
		 * @return returns int value field for view.
		 * @throws PrefException thrown when there are no more
		 * defined views in the preference.
		 */
		public int getNextView () throws PrefException {
				if (viewIndex<viewCount && viewIndex<views.length) {
						int rc = views [viewIndex];
						viewIndex++;
						return rc;
				}
				else
						throw new PrefException 
						  ("Reference made beyond number of defined view fields");
		}

		/**
		 * Is this view field end.
		 *
		 * @return true when no further views are defined.
		 */
		public boolean isViewEnd () {

                 if (viewIndex<viewCount)
				 return false;
                 else
                    return true;
		}

		/**
		 * Returns number of defined views.
		 *
		 * @return returns number of defined views.
		 */
		public int getViewCount () {
				return viewCount;
		}

		/**
		 * Sets value of the first view and resets the view list.
		 *
		 * @param view sets the first view.
		 */
		public void setView (int view) {
            viewIndex = 0;
				views [viewIndex] = view;
		viewIndex++;
            viewCount = 1;
		}

		/**
		 * Adds a view to the view list.
		 *
		 * @param view sets a view.
		 * @throws PrefException thrown when no more views are allowed.
		 */
		public void addView (int view) throws PrefException {
            if (viewCount<MAX_VIEWS) {
                views [viewCount] = view;
                viewCount++;
                viewIndex = viewCount;
            }
            else
                throw new PrefException 
                    ("Attempt to set more than the allowed view fields");
		}

		/**
		 * Interrogates number of fields to see if more are allowed.
		 *
		 * @return true if no more views can be added.
		 */
        public boolean isViewFull () {
            if (viewIndex<MAX_VIEWS)
                    return false;
                else
                    return true;
		}


	 public void read(DataInputStream dis, int i) throws IOException {
			 
          Bug.service ("In Preference readObject");
          sort 		= dis.readInt ();
          kind 		= dis.readInt ();
          secondarySort 	= dis.readInt ();
          secondaryKind	= dis.readInt ();
		viewCount	= dis.readInt ();
		viewIndex	= dis.readInt ();

			int count	= dis.readInt ();
			int index;

			if (viewCount < 0 || viewIndex < 0 || viewIndex > MAX_VIEWS)
				throw new IOException ("Invalid view field state in preference");
			if (count < 0 || count > views.length)
				throw new IOException ("Invalid view field count in preference: " + count);

			for (index = 0; index < count; ++index )
				views[index] = dis.readInt ();

			}

	 public void write(DataOutputStream dos, int i) throws IOException {

          Bug.service ("In Preference writeObject");
          dos.writeInt(sort);
          dos.writeInt(kind);
          dos.writeInt(secondarySort);
          dos.writeInt(secondaryKind);
		dos.writeInt(viewCount);
		dos.writeInt(viewIndex);

			int count	= views.length;
			int index;

		dos.writeInt(count);

			for (index = 0; index < views.length; ++index)
				dos.writeInt (views[index]);
			}
}
