package common.synth.database;

import app.edit2.ItemEntry;

import common.AbstractMainFrame;
import common.AuthorDialog;
import common.ErrorLog;
import common.FileType;
import common.synth.DocumentNode;
import common.synth.ElementNode;
import common.synth.LeafNode;
import common.synth.MultiItemNode;
import common.synth.NamedNode;

import zalmeRa.ExSynth;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

public abstract class LibraryDatabase extends DocumentNode {
  /** database connection */  private Connection connection;
  /** database properties */  private Properties properties;
  /** connection created? */  private boolean connected = false;
  /** path to the database */ private String homePath;
  /** entries loaded? */      private boolean entriesLoaded = false;
  /** schema repaired? */     private boolean schemaRepaired = false;

  /** list of known files */  protected FileCollection files = null;
  /** list of authors */      protected AuthorCollection authors = null;

  
  public LibraryDatabase(String name, FileType kind) {
    super(null, 0, null, null, kind);
    
    try {			      
      homePath = name;
      
      String path = AbstractMainFrame.getInstallPath();
      // Derby reads this property when the engine boots, so it must be set before the first
      // connection. Databases are then created and found under the install path.
      System.setProperty( "derby.system.home", path );

      File dir = new File( path );
      if ( !dir.exists() ) dir.mkdir();

      LibraryDatabase owner = this;
      owner.properties = new Properties();
      owner.properties.put( "user", "xfactory" );
      owner.properties.put( "password", "xfactory" );
      owner.properties.put( "derby.driver", "org.apache.derby.jdbc.EmbeddedDriver" );
      owner.properties.put( "derby.url", "jdbc:derby:" );

      String driver = properties.getProperty( "derby.driver" );

      try {
        // Loading the embedded driver class registers it with DriverManager.
        Class.forName( driver );
      }
      catch (ClassNotFoundException ce) {
        ErrorLog.log("Application Error", ce);
      }
    }
    catch (Exception ce) {
      ErrorLog.log("Application Error - Caught Exception Loading Driver", ce);
    }

    // The collections are built outside the try, so they exist even if loading the driver failed.
    files = new FileCollection(this);
    authors = new AuthorCollection(this);
  }


  /**
   * Establish database connection 
   */
  public final boolean connect() {
    String url;
    
    // Calling this again once connected reuses the open connection.
    if (!connected) {
      url = getUrl();

      try {
        // The connection is opened with the credentials from the constructor's properties.
        connection = DriverManager.getConnection(url, properties);
        connected = connection != null;
      } 
      catch (SQLException sqle) {
        JOptionPane.showMessageDialog
      (null, "Database connection error - please check that you are not already running an instance of " + AbstractMainFrame.getDefaultName(), AbstractMainFrame.getDefaultName(), JOptionPane.ERROR_MESSAGE);

        ErrorLog.log("Application Error", sqle);
        connected = false;
      }
    }

    return connected; 
  }


  /**
   * Create a new database
   */
  public final boolean createDatabase() {
    Connection conn;
    String url, name;
    Enumeration first; NamedNode child;
    File dir;
    boolean created = false;

    // check for existing database
    name = System.getProperty( "derby.system.home" ) + "/library";
    dir = new File( name );

    if ( !dir.exists() ) {
      // create the database
      url = getUrl();
      // "create" is set only for this connection and removed below, so later connects never create
      // a new database by accident.
      properties.put( "create", "true" );
      
      try {
        conn = DriverManager.getConnection(url, properties);
        
        for (first = children.elements(); first.hasMoreElements();) {
          child = (NamedNode)first.nextElement();
          // The result is true if any single table was created.
          created |= createTable(conn, child.getTableName());
        }
        
        // create a table for version information
        created |= createTable(conn, "VERSION");
        
        // store the initial version
        connect();
        insertRow("VERSION", new VersionEntry("1.00"));
      } 
      catch (SQLException ce) {
        ErrorLog.log("Application Error", ce);
        created = false;
      }      
      
      // This is removed even on failure, so a retry starts from a clean set of properties.
      properties.remove("create");
    }
    else
      created = true;

    return created;
  }

  
  /**
   * Create a new table in the database
   * @param connection SQL connection
   * @param tableName table to create 
   */
  private static boolean createTable(Connection connection, String tableName) {
    String sql, command;
    Statement statement;
    boolean done = false;
    
    // Every table, VERSION included, has this same layout. NAME and DISPLAYNAME hold at most 50
    // characters, and the column order must match the positional reads in loadEntries and
    // LibraryEntry.loadFrom.
    command = "create table APP." + tableName + "("
      + "    ID           INTEGER NOT NULL PRIMARY KEY GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)," 
      + "    NAME\t\t      VARCHAR(50), " 
      + "    DISPLAYNAME  VARCHAR(50), " 
      + "    CATEGORY     INTEGER, " 
      + "    SUBCATEGORY  INTEGER, "  
      + "    TYPE  \t\t\t  INTEGER, "
      + "    SOURCE       INTEGER, "  
      + "    AUTHOR       INTEGER, "  
      + "    RATING       INTEGER, "  
      + "     COMMENT      VARCHAR(100), "  
      + "     REFERENCED   INTEGER, " 
      + "    DATA         BLOB, " 
      + "    REFS         BLOB  " 
      + ")";

    try {
      statement = connection.createStatement();
      sql = command;
      statement.execute(sql);

      done = true;
    } 
    catch (SQLException sqle) {
      ErrorLog.log("Application Error", sqle);
    }

    return done;
  }


  /**
   * Delete the given entry
   * @param entry entry to delete
   */
  private boolean deleteEntry(LibraryEntry entry) {
    PreparedStatement statement;
    String tableName;
    String sql;
    boolean deleted = false;

    //now remove it
    entry.getParent().removeChild(entry.getIndex());

    // delete from the database    
    try {
      tableName = entry.getTableName();

      sql = "DELETE FROM APP." + tableName + " WHERE ID = ?";

      statement = connection.prepareStatement(sql);
      statement.clearParameters();
      statement.setInt(1, entry.getId());

      statement.executeUpdate();
      deleted = true;
    } 
    catch (SQLException sqle) {
      ErrorLog.log("Application Error", sqle);
    }

    return deleted;
  }


  /**
   * Save an entry to the database
   * @param entry entry to save
   */
  public final boolean hasEntry(LibraryEntry entry) {
    Connection connection = this.connection;
    PreparedStatement statement;
    String sql, tableName; 
    InputStream data, refs;
    int flag;
    boolean done = false;

    // update the database
    tableName = entry.getTableName();

    sql =  "UPDATE APP." + tableName
      + " SET "
      + "NAME = ?, "
      + "    DISPLAYNAME = ?, "
      + "    CATEGORY = ?, "
      + "    SUBCATEGORY = ?, "
      + "    TYPE = ?, "
      + "    SOURCE = ?, "
      + "    AUTHOR = ?, "
      + "    RATING = ?, "
      + "    COMMENT = ?, "
      + "    REFERENCED = ?, "
      + "    DATA = ?, "
      + "    REFS = ?"
      + " WHERE ID = ?";        
    
    data = entry.toInputStream();
    refs = entry.getRefsStream();

    try {
      statement = connection.prepareStatement(sql);
      statement.clearParameters();
      flag = entry.isReferenced() ? 1 : 0;

      statement.setString(1, entry.getText());
      statement.setString(2, entry.getDisplayName());
      statement.setInt(3, entry.getCategory());
      statement.setInt(4, entry.getSubcategory());
      statement.setInt(5, entry.getKind());
      statement.setInt(6, entry.getSourceId());
      statement.setInt(7, entry.getAuthorId());
      statement.setInt(8, entry.getRating());
      statement.setString(9, entry.getComment());
      statement.setInt(10, flag);
      // Stream lengths come from available(), which for a byte-array stream is its full length.
      statement.setBinaryStream(11, data, data.available());
      statement.setBinaryStream(12, refs, refs.available());
      statement.setInt(13, entry.getId());

      statement.executeUpdate();
      done = true;

      // entry needs to be reloaded
      entry.invalidate();		  
    }
    catch (IOException ioe) {
      ErrorLog.log("Application Error", ioe);
    }
    catch (SQLException sqle) {
      ErrorLog.log("Application Error", sqle);
    }

    return done;
  }


  /**
   * Does nothing for the library database
   * @param edit host object
   * @param flag unused
   */
  @Override
  public final void applyView(Component edit, boolean flag) {
  }

  
  /**
   * Get the connection source
   * @return connection object
   */
  public final Connection getConnection() {
    return connection;
  }

  
  /**
   * Get the params for the database
   * @return url string
   */
  private String getUrl() {
    String url;

    // "jdbc:derby:" plus "library" gives "jdbc:derby:library", which resolves relative to
    // derby.system.home.
    url = properties.getProperty("derby.url") + "library";

    return url;
  }

  
  /**
   * Load references to database entries
   * @param node table to load from
   */
  private void loadEntries(NamedNode node) {
    ElementNode entry;
    Connection connection = this.connection;
    Statement statement;
    ResultSet resultSet;
    String sql;
    String tableName, name, displayName; 
    String comment;
    boolean referenced;
    int id, category, subcategory, source, author, rating, type;

    // get the entries
    tableName = node.getTableName();
    sql = "SELECT ID, NAME, DISPLAYNAME, CATEGORY, SUBCATEGORY, "
      + "TYPE, SOURCE, AUTHOR, RATING, "
      + "COMMENT, REFERENCED "
      + "FROM APP." + tableName
      + " ORDER BY NAME ASC";

    try {
      statement = connection.createStatement();

      try {
        resultSet = statement.executeQuery(sql);
      }
      catch (SQLSyntaxErrorException sq) {
        // database schema needs updating ...
        if (!schemaRepaired) {
          // create the missing table
          schemaRepaired = true;
          createTable(connection, node.getTableName());

          // try again
          loadEntries(node);
          return;
        }
        else
          throw sq;
      }

      // Rows arrive ordered by NAME. Only the columns without blobs are read here; DATA and REFS
      // load later through refreshEntry and loadRefs.
      while (resultSet.next()) {
        id = resultSet.getInt(1);
        name = resultSet.getString(2);
        displayName = resultSet.getString(3);
        category = resultSet.getInt(4);
        subcategory = resultSet.getInt(5);
        type = resultSet.getInt(6);
        source = resultSet.getInt(7);
        author = resultSet.getInt(8);
        rating = resultSet.getInt(9);
        comment = resultSet.getString(10);
        // Only exactly 1 counts as referenced here.
        referenced = resultSet.getInt(11) == 1;

        entry = node.createElement(id, name, displayName, 
                                   category, subcategory, type,
                                   source, author, comment, rating, 
                                   referenced);
        // add the item
        node.addChild(entry);

        // entry needs to be reloaded
        entry.invalidate();
      }

      // This is set after the first table loads, even if a later table fails.
      entriesLoaded = true;
    } 
    catch (SQLException sqle) {
      ErrorLog.log("Application Error", sqle);
    }
  }


  /**
   * Update an entry from the library database
   * @param entry entry to refresh
   */
  public final void refreshEntry(LibraryEntry entry) {
    Connection connection = this.connection;
    Statement statement;
    ResultSet resultSet;
    String sql;
    String tableName; 

    // get the entries
    tableName = entry.getTableName();
    sql = "SELECT ID, NAME, DISPLAYNAME, CATEGORY, SUBCATEGORY, "
      + "TYPE, SOURCE, AUTHOR, RATING, "
      + "COMMENT, REFERENCED, DATA, REFS "
      + "FROM APP." + tableName
      + " WHERE ID=" + entry.getId();

    try {
      statement = connection.createStatement();
      resultSet = statement.executeQuery(sql);

      // This assumes the row exists. If it does not, loadFrom fails on its first read, logs it,
      // and leaves the entry unchanged.
      resultSet.next();
      entry.loadFrom(resultSet);
    } 
    catch (SQLException sqle) {
      ErrorLog.log("Application Error", sqle);
    }    
  }


  /**
   * Get the selected node in the database tree
   * @return always null
   */
  @Override
  public final ElementNode getSelectedNode() {
    return null;
  }


  /**
   * Return the type name
   * @return "Synth Database"
   */
  @Override
  public final String getTitle() {
    return "Synth Database";
  }

  
  /**
   * Does nothing for the library database
   * @param edit host object
   * @param flag unused
   * @return false
   */
  @Override
  public final boolean loadView(Component edit, boolean flag) {
    return false;
  }

  
  /**
   * Check whether the given node is a referenced library entry
   * @param node node to check
   * @return true if it is a referenced library entry
   */
  public static boolean isReferenced(ElementNode node) {
    // Anything that is not a LibraryEntry counts as unreferenced.
    if (node instanceof LibraryEntry)
      return ((LibraryEntry)node).isReferenced();
    else
      return false;
  }


  /**
   * Does nothing for the library database
   */
  @Override
  public final void save() {
  }


  /**
   * Import an entry into the database
   * @param parent parent window
   * @param node table to affect
   * @param entry entry to add
   * @param exact option to use for exact match
   * @param other option to use for non-exact match
   * @throws ComboItems if the user cancels
   */
  public final int importEntry(JFrame parent, 
                               NamedNode node, 
                               ItemEntry entry, 
                               int exact, 
                               int other) throws ComboItems {
    boolean check, add, overwrite, identical;
    ElementNode element;
    LibraryEntry match;
    String message, expand, path;
    String msg, comment;
    String newName, matchName;
    int result, action;
    int ID;

    // fix empty names
    if (entry.getText().length() == 0)
      entry.setText(entry.getTitle());

    // look for a match
    match = (LibraryEntry)node.findEqualChild(entry.getItem());
    
    if (match == null)
      ID = insertEntry(node, entry);
    else {
      ID = match.getId();
      overwrite = add = check = false;
      // The new name is worked out here, before the original match may be renamed with " #1"
      // below.
      newName = node.makeUniqueName(match);

      if (node.isExactMatch())
        action = exact;
      else
        action = other;

      // Action codes are 0 add under a new name, 1 skip, 2 overwrite, 3 ask the user. Any other
      // value changes nothing and returns the existing match's ID.
      switch (action) {
      case 0: // add
        add = true;
        break;

      case 1: // do not add
        break;

      case 2: // overwrite
        overwrite = true;
        break;

      case 3: // ask the user
        check = true;
        break;
      }

      if (check) {
        identical = node.isExactMatch(); 
        matchName = newName;

        // query the user
        expand = "Add";
        message = identical ? "This is an identical match" 
          : "This is a match only in name";
        element = entry.getItem();
        path = element.getText();

        if (path.length() == 0) 
          path = entry.getText();

        msg = element.getTitle()
          + " \"" + path
          + "\" already exists in the library"
          + "\n\n"
          + message
          + "\n\n"
          + expand + " by renaming to: \"" + matchName + "\"?";

        String [] options = {"Add", "Do Not Add", "Overwrite", "Cancel"};

        result = JOptionPane.showOptionDialog
          (parent, msg, AbstractMainFrame.getDefaultName() + " Error", 
           JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
           null, options, options[0]);

        // YES_OPTION is 0 and picks "Add"; index 2 is "Overwrite" and 3 is "Cancel". Index 1 ("Do
        // Not Add") and a dialog closed without a choice (-1) both fall to the default branch.
        switch(result) {
        case JOptionPane.YES_OPTION: // add
          add = true;
          overwrite = false;
          break;

        case 2: // overwrite
          add = false;
          overwrite = true;
          break;

        case 3: // cancel
          throw new ComboItems();

        default: // do not add
          add = false;
          overwrite = false;
          break;
        }
      }

      if (add) {	
        // rename the original match, if required
        if (!match.hasNumberSuffix()) {
          // update the match
          refreshEntry(match);
          match.loadRefs();		
          match.setText(match.getText() + " #1");
          match.setDisplayName(match.getText());

          // save it to the database
          hasEntry(match);
          notifyUpdated(match); 
        }

        // now add the note
        entry.setText(newName);
        entry.setDisplayName(newName);

        if (node.isExactMatch()) {
          comment = "Duplicates " + "\"" + match.getText() + "\"";
          entry.setComment(comment);
        }

        ID = insertEntry(node, entry);
      }
      else if (overwrite) {
        // copyTo leaves the entry ID alone, so the overwrite updates the existing row in place.
        entry.copyTo(match);
        match.getParent().relinkChildren();
        hasEntry(match);
        notifyUpdated(match);
        ID = match.getId();
      }
    }

    return ID;
  }


  /**
   * Resolve a file reference
   * @param parent host window
   * @param node parse tree node
   * @param exact ask the user for the author of a new file
   * @throws ComboItems if the user cancels
   */
  public final FileEntry resolveFile(JFrame parent, ElementNode node, 
                                     boolean exact) throws ComboItems {
    DocumentNode item; 
    File file; 
    String name, nameNew, authorName; 
    AuthorDialog dialog;
    FileEntry entry = null;
    AuthorEntry author;
    Object result;
    int ID = -1;
    int kind;

    item = node.getRootDocument();
    file = item.getFile(); 
    kind = item.getModel().ordinal();

    // A document with no file yields null and nothing is stored.
    if (file != null) {
      entry = (FileEntry)files.findByPath(file); 

      if (entry == null)
        name = file.getName();
      else {
        // have we resolved this already?
        if (entry.getPath().equals(file.getAbsolutePath()))
          return entry;

        nameNew = files.makeUniqueName(entry);
        name = nameNew;

        // rename the original match, if required
        if (!entry.hasNumberSuffix()) {
          // update the match
          refreshEntry(entry);
          entry.loadRefs();			
          entry.setText(entry.getText() + " #1");
          entry.setDisplayName(entry.getText());

          // save it to the database
          hasEntry(entry);
          notifyUpdated(entry);
        }
      }      

      // ID stays -1 when no author is asked for.
      if (exact) {
        // find the author
        dialog = new AuthorDialog(parent, authors.getNames());
        dialog.setVisible(true);

        if (dialog.isCancelled()) // user has cancelled
          throw new ComboItems();

        authorName = dialog.getAuthor();
        result = authors.findChild(authorName);

        if (result == null) {
          author = new AuthorEntry(authorName);
          // insertEntry assigns the generated ID, so getId below returns the new row's key.
          insertEntry(authors, author);
        }
        else
          author = (AuthorEntry)result;

        // mark author used
        ID = author.getId();
        author.setReferenced(true);
        author.saveEntry();
      }

      // The name is cut to the 50-character NAME column; a 60-character file name keeps its first
      // 50.
      if (name.length() > 50)
        name = name.substring(0, 50);

      // create and store the file reference
      entry = new FileEntry(name, ID, kind, file);
      insertEntry(files, entry);
    }

    return entry;
  }


  /**
   * Match a structure file to a library entry
   * @param item structure to match
   * @return corresponding library item
   */
  public final FileEntry findFile(DocumentNode item) {
    DocumentNode document;
    File file;
    FileEntry entry = null;

    if (item instanceof DocumentNode)
      document = (DocumentNode)item;
    else
      document = item.getRootDocument();

    file = document.getFile();

    if (file != null)
      entry = (FileEntry)files.findByPath(file);

    return entry;
  }


  /**
   * Check whether a file is known
   * @param synth file to check
   */
  public final boolean hasFile(ExSynth synth) {
    FileEntry entry = findFile((DocumentNode)synth); 

    if (entry != null)
      return true;
    else
      return false;
  }


  /**
   * Register a file to the database
   * @param synth file to register
   */
  public final void registerFile(ExSynth synth) {
    FileEntry file;
    Object result;

    //see if the file is already there, create if not
    result = files.findByPath(synth.getFile());

    if (result == null) {
      file = new FileEntry(synth.getFile(), synth.getModel().ordinal());
      insertEntry(files, file);
    }
  }


  /**
   * Add a row to the database
   * @param node table to add to
   * @param entry row to add
   */
  public final int insertEntry(NamedNode node, LibraryEntry entry) {
    DocumentNode document;
    File file;
    FileEntry source = null;
    String name; 
    LibraryEntry match;
    int ID = -1;

    // For item tables, the entry's document file must already be registered in files (through
    // registerFile or resolveFile), because source is used unchecked.
    if (! (node instanceof FileCollection) && 
        !(node instanceof AuthorCollection)) {
      // locate the file
      document = entry.getItem().getRootDocument();
      file = document.getFile(); 

      if (file != null) {
        // get the source and author references
        source = (FileEntry)files.findByPath(file);
        entry.setSourceId(source.getId());
        entry.setAuthorId(source.getAuthorId());
      }
    }

    // make unique name, if required
    if (entry.getText().length() == 0) {    
      entry.setText(entry.getTitle());
      match = (LibraryEntry)node.findEqualChild(entry.getItem());

      if (match != null) {
        name = node.makeUniqueName(match);
        entry.setText(name);
      }
    }

    // write to the database
    if ( (ID = insertRow(node.getTableName(), entry)) != -1) {
      // add the entry, do GUI updates
      node.insertSorted(entry);
      notifyAdded(entry);
    }

    // rebuild the tree
    invalidate();    
    return ID;
  }


  /**
   * Store a row to the database
   * @param tableName table to add to
   * @param entry row to store
   */
  private int insertRow(String tableName, LibraryEntry entry) {
    PreparedStatement statement;
    Connection connection = this.connection;
    ResultSet resultSet;
    String sql; 
    InputStream data, refs;
    int ID = -1, flag;

    // The parameter numbers below must follow this column order; ID is left out because the
    // identity column generates it.
    sql =  "INSERT INTO APP." + tableName                                           
      + "   (" 
      + "NAME, "
      + "DISPLAYNAME, "
      + "CATEGORY, "
      + "SUBCATEGORY, "
      + "TYPE, "
      + "SOURCE, "
      + "AUTHOR, "
      + "RATING, "
      + "COMMENT, "
      + "REFERENCED, " 
      + "DATA, "
      + "REFS "
      + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";    

    data = entry.toInputStream();
    refs = entry.getRefsStream();
    flag = entry.isReferenced() ? 1 : 0;

    try {
      statement = connection.prepareStatement
        (sql, Statement.RETURN_GENERATED_KEYS);

      statement.clearParameters();
      statement.setString(1, entry.getText());
      statement.setString(2, entry.getDisplayName());
      statement.setInt(3, entry.getCategory());
      statement.setInt(4, entry.getSubcategory());
      statement.setInt(5, entry.getKind());
      statement.setInt(6, entry.getSourceId());
      statement.setInt(7, entry.getAuthorId());
      statement.setInt(8, entry.getRating());
      statement.setString(9, entry.getComment());
      statement.setInt(10, flag);
      statement.setBinaryStream(11, data, data.available());
      statement.setBinaryStream(12, refs, refs.available());

      statement.executeUpdate();

      resultSet = statement.getGeneratedKeys();

      // ID stays -1 if the insert failed or returned no key.
      if (resultSet.next()) {
        ID = resultSet.getInt(1);
        entry.setId(ID);
      }
    }
    catch (IOException ioe) {
      ErrorLog.log("Application Error", ioe);
    }
    catch (SQLException sqle) {
      ErrorLog.log("Application Error", sqle);
    }

    // entry needs to be reloaded
    entry.invalidate();
    return ID;
  }


  /**
   * Does nothing for the library database
   */
  @Override
  public final void rebuild() {
  }


  /**
   * Delete all entries as a group
   * @param node database for holding entries
   */
  public final void deleteAll(MultiItemNode node) {
    for (int i = 0; i < node.getChildCount(); i++)
      deleteEntry((LibraryEntry)node.getChild(i));

    invalidate();
    notifyRemovedAll(node.getChildArray());
  }


  /**
   * Load the entire database
   */
  public final void loadAll() {
    for (Enumeration e = children.elements(); e.hasMoreElements();)
      loadEntries((NamedNode)e.nextElement());

    // create default authors, if none were found
    if (!authors.hasChildren())
      addDefaultGroups();
  }


  /**
   * Create the default 'Unknown' and 'Various'
   */
  protected void addDefaultGroups() {
    // Each default is checked by name, so a repeat call adds no duplicates.
    if (authors.findChild("Unknown") == null)
      insertEntry(authors, new AuthorEntry("Unknown"));
      
    if (authors.findChild("Various") == null)
      insertEntry(authors, new AuthorEntry("Various"));
  }


  /**
   * Import all entries as a group
   * @param parent host window
   * @param node source document
   */
  public final void importAll(AbstractMainFrame parent, MultiItemNode node) {
    ProgressMonitor progress;
    ElementNode child;
    Object test;
    String message;
    int total = 0;
    int count = 0;
     
    // see if we are dealing with a group ...
    test = node.getFirstChild();

    // If the first child is a group, total counts each group's members; otherwise it counts the
    // children.
    if (test instanceof LeafNode) {
      // yes, compute the total
      for (int i = 0; i < node.getChildCount(); i++) {
        // count the members of each group
        test = node.getChild(i);

        if (test instanceof LeafNode)
          total += node.getChild(i).getChildCount();
        else
          total++;
      }
    }
    else
      // single, non-group
      total = node.getChildCount();

    // prepare a progress monitor
    message = "Adding Data to the Library. Please Wait ...";
    progress = new ProgressMonitor(parent, message, "", 0, total);
    progress.setProgress(0);
    progress.setMillisToDecideToPopup(0);
    progress.setMillisToPopup(0);

    // load the documents, as required
    imports:
    for (int i = 0; i < node.getChildCount(); i++) {
      child = node.getChild(i);

      if (child instanceof LeafNode) {
        // import in groups
        for (int j = 0; j < child.getChildCount(); j++) {
          if (!importItem(parent, progress, child.getChild(j)))
              break imports;

          progress.setProgress(count++);
        }
      }
      else {
        // import the single document
          if (!importItem(parent, progress, child))
            break;
          
          progress.setProgress(count++);
      }
    }
    
    // close the monitor
    progress.close();

    // update library in response to user changes
    for (int i = 0; i < files.getChildCount(); i++) {
      FileEntry entry = files.getFile(i);

      if (entry.isModified())
        hasEntry(entry);
    }

    invalidate();
  }

  
  /**
   * Import an entry
   * @param parent host window
   * @param progress progress monitor to update
   * @param item source item
   */
  protected abstract boolean importItem(JFrame parent, ProgressMonitor progress, ElementNode item);
  
  
  /**
   * Get the file list
   * @return file collection object
   */
  public final FileCollection getFiles() {
    return files;
  }


  /**
   * Get the list of authors
   * @return author collection object
   */
  public final AuthorCollection getAuthors() {
    return authors;
  }


  /**
   * Return a description of the database contents
   */
  public final Vector describeEntries() {
    Vector lines = new Vector();

    for (int i = 0; i < getChildCount(); i++) {
      NamedNode child = (NamedNode)getChild(i);
      // Each line reads "<table text>: <row count>".
      lines.add(child.getText() + ": " + child.getChildCount());
    }

    return lines;
  }
}
