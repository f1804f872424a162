package common.synth.database;

import common.synth.ElementNode;
import common.synth.NamedNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A tree node backed by one table row; the fields mirror its columns, and entryId -1 marks an
 * entry not yet stored.
 */
public abstract class LibraryEntry extends ElementNode {
  /** id in library */     private int entryId; 
  /** id of source */      private int sourceId; 
  /** id of author */      private int authorId; 
  /** rating of item */    private int rating;
  /** comment */           private String comment;
  /** referenced  */       private boolean referenced;
  /** title to display */  private String displayName;
  /** references to view */ protected ReferenceList references;
  /** already read? */     private boolean refsRead = false;
  /** a new entry? */      private boolean isNew = false;
  /** source file */       private FileEntry sourceRef = null;
  /** author name */       private AuthorEntry authorRef = null;
	

  /**
   * Constructs a new tree entry
   * @param entryId id of the item
   */
  public LibraryEntry(int entryId, String text, String displayName, 
                      int start, int end, int kind, 
                      int source, int author,
                      String comment, int rating, 
                      boolean referenced) {       
    String name, prepend;
    Pattern pattern;
    Matcher matcher;

    this.text = new String(text);
    this.displayName = new String(displayName);
    this.category = start;
    this.subcategory = end;

    this.kind = kind;
    this.sourceId = source;
    this.authorId = author;
    this.entryId = entryId;
    this.comment = comment;
    this.rating = rating;
    this.referenced = referenced;
    // 50 matches the width of the NAME column.
    this.textLength = 50;
    name = text;

    // append a space to names ending in " #<number>"
    prepend = " #[0-9]+$";
    pattern = Pattern.compile(prepend, Pattern.CASE_INSENSITIVE);
    matcher = pattern.matcher(name);

    if (matcher.find())
      this.text += " ";

    references = new ReferenceList();    

    // A new entry has no row, so getRefs skips the database for it.
    if (entryId == -1) {
      // we are creating a new entry
      isNew = true;
    }	
  }
		

  /**
   * Get the element id, as tracked in the library
   * @return element id
   */
  public final int getId() {
    return entryId;
  }


  /**
   * Get the node label
   * @return 'Database Entry'
   */
  @Override
  public String getTitle() {
    return "Database Entry";
  }


  /**
   * Set the id of this element
   * @param entryId number to assign
   */
  public final void setId(int entryId) {
    this.entryId = entryId;
  }
	

  /**
   * Get the display name for the tree
   * @return text name
   */
  @Override
  public String toString() {
    String answer;

    // An empty display name gives, for ID 7 with the base title, "Database Entry 7(Database
    // Generated Name)".
    if (displayName.equals(""))
      answer = getTitle()  + " "  + Integer.toString(entryId)
        + "(Database Generated Name)";
    else if (comment.length() == 0)
      answer = displayName;
    else
      answer = displayName + " (" + comment + ")";

    return answer;
  }


  /**
   * Get the data blob
   * @return stream of the data
   */
  public abstract InputStream toInputStream();


  /**
   * Get an input stream of the references
   * @return stream of the refs
   */
  public final InputStream getRefsStream() {
    InputStream result;
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    ObjectOutputStream oos;

    try {
      oos = new ObjectOutputStream(byteStream);
      references.writeTo(oos);
    }
    catch (Exception ce) {
      common.ErrorLog.log("Application Error", ce);
    }

    // If writing fails, this holds only what was written before the failure.
    result = new ByteArrayInputStream(byteStream.toByteArray()); 

    return result;
  }


  /**
   * Load this entry with data from the database
   * @param set stream to read from
   */
  public void loadFrom(ResultSet set) {
    // This reads by position, so the query's first eleven columns must be ID through REFERENCED in
    // this order.
    try {
      this.entryId = set.getInt(1);
      this.text = set.getString(2);
      this.displayName = set.getString(3);
      this.category = set.getInt(4);
      this.subcategory = set.getInt(5);
      this.kind = set.getInt(6);
      this.sourceId = set.getInt(7);
      this.authorId = set.getInt(8);
      this.rating = set.getInt(9);
      this.comment = set.getString(10);
      // Any nonzero value counts as referenced.
      this.referenced = set.getInt(11) != 0;
      this.isNew = false;
    }
    catch (Exception e) {
      common.ErrorLog.log("Application Error", e);
    }
  }
	

  /**
   * Get id of the source file
   * @return integer id
   */
  public final int getSourceId() {
    return sourceId;
  }


  /**
   * Get the name of the file this entry came from
   * @return useful name
   */
  public final String getSourceName() {
    sourceRef = ((LibraryDatabase)getRootDocument()).getFiles().findById
      (sourceId);

    if (sourceRef == null)
      return "Unknown";
    else
      return sourceRef.getText();
  }


  /**
   * Set the source id
   * @param sourceId
   */
  public final void setSourceId(int sourceId) {
    this.sourceId = sourceId;
  }			


  /**
   * Set the displayed name
   * @param name new display name
   */
  public final void setDisplayName(String name) {
    displayName = new String(name);
  }			


  /**
   * Get the id of the author
   * @return integer id
   */
  public final int getAuthorId() {
    return authorId;
  }


  /**
   * Get the name of this entry's author
   * @return useful name
   */
  public final String getAuthorName() {
    int author = authorId;
    LibraryDatabase root = (LibraryDatabase)getRootDocument();

    LibraryEntry entry;

    // An author ID of -1 falls back to the author of the entry's source file.
    if (author == -1) {
      // find the file's author
      entry = root.getFiles().findById(sourceId);

      if (entry != null) {
        author = entry.authorId;
      }
    }

    authorRef = root.getAuthors().findById(author);

    if (authorRef == null)
      return "Unknown";
    else
      return authorRef.getText();
  }


  /**
   * Get the title to display
   * @return display name
   */
  public final String getDisplayName() {
    return displayName;
  }			


  /**
   * Set the author id
   * @param authorId id of the author
   */
  public final void setAuthorId(int authorId) {
    this.authorId = authorId;
    LibraryDatabase root;
      
    // The root is null before the entry is attached to the database tree, and then authorRef is
    // left unchanged.
    if ( (root = (LibraryDatabase)getRootDocument()) != null)
      authorRef = root.getAuthors().findById(authorId);
  }			


  /**
   * Get rating of this element
   * @return rating
   */
  public final int getRating() {
    return rating;
  }		

  		
  /** 
   * Set the new rating
   * @param rating new rating
   */
  public final void setRating(int rating) {
    this.rating = rating;
  }			


  /**
   * Get the comment for this entry
   * @return text comment
   */
  public final String getComment() {
    return comment;
  }		

  		
  /** 
   * Set the comment
   * @param comment new comment
   */
  public final void setComment(String comment) {
    this.comment = comment;
  }			


  /**
   * Is this item referenced at any point?
   * @return true if it is
   */
  public final boolean isReferenced() {
    return referenced;
  }		

  		
  /** 
   * Set the referenced property
   * @param flag true if the property is on
   */
  public final void setReferenced(boolean flag) {
    this.referenced = flag;
  }			


  /**
   * Save this entry to the database
   */
  public final void saveEntry() {
    LibraryDatabase library = (LibraryDatabase)getRootDocument();

    library.hasEntry(this);

    // reload the entry in the database tree
    invalidate();
    getRootDocument().notifyUpdated(this);
  }		


  /**
   * Get the item that this entry holds
   * @return the item, or null for an entry that holds none
   */
  public abstract ElementNode getItem();
	

  /**
   * Retrieve references to this element
   * @return list of references
   */
  public final ReferenceList getRefs() {
    // load the references
    if (!isNew && !refsRead)
      loadRefs();

    return references;
  }


  /**
   * Locate the database table for this element
   * @return table name
   */
  public final String getTableName() {
    String name;

    // find the parent's name
    name = ((NamedNode)parent).getTableName();
    return name;
  }


  /**
   * See whether entry has a numeric suffix
   * @return true if it does
   */
  public final boolean hasNumberSuffix() {
    String prepend;
    Pattern pattern;
    Matcher matcher;

    // No leading space is needed, so "Pad#3" and "Pad #3" match but "Pad #3 " does not.
    prepend = "#[0-9]+$";
    pattern = Pattern.compile(prepend, Pattern.CASE_INSENSITIVE);
    matcher = pattern.matcher(text);

    if (matcher.find())
      return true;
    else
      return false;
  }


  /**
   * Reload this entry
   */
  protected final void reload() {
    ((LibraryDatabase)getRootDocument()).refreshEntry(this);
  }


  /**
   * Load references to this element
   * @return list of references
   */
  public final ReferenceList loadRefs() {
    Connection connection;
    String tableName;
    String sql;
    ResultSet resultSet;
    ObjectInputStream ois;

    if (!refsRead) {
      tableName = getTableName();      
      connection = ((LibraryDatabase)getRootDocument()).getConnection();

      // query based on entryId
      sql = "SELECT ID, REFS FROM APP." + tableName
        + " WHERE ID=" + entryId; 

      try {
        Statement stmt = connection.createStatement();

        resultSet = stmt.executeQuery(sql);
        resultSet.next();
        ois = new ObjectInputStream(resultSet.getBinaryStream(2));
        references.readFrom(ois);
      }
      catch (Exception e) {
        common.ErrorLog.log("Application Error", e);
      }
    }

    // This is set even when the read failed, so a failed load is not retried.
    refsRead = true;

    return references;
  }


  /**
   * Copy to another element. 
   * @param dest destination item
   */
  @Override
  public void copyTo(ElementNode dest) {
    LibraryEntry entry;

    super.copyTo(dest);
    entry = (LibraryEntry)dest;

    // copy database info
    entry.authorId = authorId;
    entry.comment = new String(comment);
    entry.rating = rating;
    entry.sourceId = sourceId;
  }
}
