/*
 * Builds a two-pane Swing view: a single-selection list on the left inside a scroll pane, and a
 * details panel on the right that is rebuilt whenever a new details object arrives. The
 * constructor creates both panes, lays them out, forwards user selection changes to the context
 * object passed in, and subscribes three callbacks on that context: one that refills the list, one
 * that selects an item, and one that redraws the details. Most calls resolve their target Method
 * or Field through h.d and h.c and invoke it reflectively. A shared long key is passed between
 * methods, sometimes split into short, char and int parts and reassembled. removeNotify releases
 * the Disposable created in the constructor.
 */
package com.intellij.ide.coroutines.J.l;

import com.intellij.ide.coroutines.J.d.dU;
import com.intellij.ide.coroutines.J.d.dy;
import com.intellij.ide.coroutines.J.d9;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.h;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel holding the list and details panes; its own layout is set in the constructor, so callers
 * add nothing to it directly.
 */
class X extends R<dy> implements dx {
  /**
   * Assigned from the licenseDetailPanel argument, not from the constructor's context parameter,
   * which goes to the superclass instead.
   */
  @NotNull
  private final com.intellij.ide.coroutines.J.F context;
  /**
   * Backing model for the list; updateItems clears and refills it so the list shows the latest
   * items in order.
   */
  @NotNull
  private final DefaultListModel<com.intellij.ide.coroutines.W> listModel = new DefaultListModel<>();
  /**
   * List component created over the list model; its selection drives the context and is restored
   * after each refill.
   */
  @NotNull
  private final dL licenseList;
  /**
   * Right-hand details pane, built by a reflective factory call; showDetails empties and rebuilds
   * its children on every update.
   */
  @NotNull
  private final JPanel mainPanel;
  /**
   * Created with Disposer.newDisposable and released in removeNotify, so its lifetime ends when
   * the panel leaves the component hierarchy.
   */
  @NotNull
  private final Disposable disposable;

  /**
   * Each derived key below is the incoming key XORed with a constant and is handed to one
   * reflective call; changing the incoming key changes all of them together. Every checked
   * failure, including unwrapped reflective ones, is rethrown unchecked through rethrow.
   */
  X(
    long key,
    @NotNull dy context,
    @NotNull com.intellij.ide.coroutines.J.dL products,
    @NotNull com.intellij.ide.coroutines.J.F licenseDetailPanel
  ) throws IllegalAccessException {
    // The superclass receives its own derived key, a value read reflectively from a static field,
    // and the context parameter.
    super(key ^ 0x16e40f9b1e36L, (d9) h.c(8133841444784265295L, key).get(null), context);
    long panelKey = key ^ 0x172662e8ca66L;
    long listKey = key ^ 0x227c4c2c76a9L;
    long installKey = key ^ 0x56c56d46360cL;
    long messageKey = key ^ 0x67e8f18d79d1L;
    long scrollKey = key ^ 0x27377fcc2696L;
    long subscribeKey = key ^ 0x24da94466658L;

    try {
      // Builds the details pane through a static factory; InvocationTargetException is unwrapped
      // so the factory's own exception propagates instead of the reflective wrapper.
      Object[] panelArgs = h.a(panelKey);
      Method createPanel = h.d(8138932945633993359L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.mainPanel = panel;
      // Must exist before any subscription, because removeNotify disposes it unconditionally.
      this.disposable = Disposer.newDisposable();
      this.context = licenseDetailPanel;

      // The list model passed here is read back reflectively from this instance, so the listModel
      // field initializer must already have run, which Java guarantees before the constructor
      // body.
      licenseList = new dL((DefaultListModel) h.c(8197845608258919720L, key).get(this), products, listKey);

      // Passes the list to a static helper with its own derived key before the list is configured
      // further.
      Object[] installArgs = h.a(h.c(8197894351935898645L, key).get(this), installKey);
      Method install = h.d(8139480491359222214L, key);
      try {
        install.invoke(null, installArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((dL) h.c(8197894351935898645L, key).get(this)).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ((dL) h.c(8197894351935898645L, key).get(this)).setExpandableItemsEnabled(true);

      // The accessible name is looked up through a message call whose argument comes from
      // decodeString; screen readers read it from the list's AccessibleContext.
      AccessibleContext accessibleContext = ((dL) h.c(8197894351935898645L, key).get(this)).getAccessibleContext();
      Object[] messageArgs = h.a(decodeString(-1415687070 - 24689, -1415687070 + -(char) -32443, (int) key),
        messageKey, new Object[0]);
      Method message = h.d(8290417554356066308L, key);
      String accessibleName;
      try {
        accessibleName = (String) message.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);

      // The scroll pane comes from a static factory wrapping the list; horizontal scrolling is
      // then turned off so long entries do not widen the pane.
      Object[] scrollArgs = h.a(h.c(8197894351935898645L, key).get(this), scrollKey);
      Method createScrollPane = h.d(8111638857927547578L, key);
      JScrollPane jScrollPane;
      try {
        jScrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      jScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      // customLine takes top, left, bottom, right widths, so 1, 0, 1, 1 draws top, bottom and
      // right separators, and a 4-pixel empty top inset is added inside them.
      jScrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));

      ((JPanel) h.c(8198731362707961226L, key).get(this)).setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
        JBUI.Borders.emptyRight(20)));

      // GroupLayout needs both a horizontal and a vertical group; a component that appears in only
      // one group triggers an IllegalStateException at layout time.
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      // Despite its name, this sequential group is the horizontal axis: scroll pane first, details
      // pane after it.
      GroupLayout.SequentialGroup column = layout.createSequentialGroup();
      GroupLayout.ParallelGroup row = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(column);
      layout.setVerticalGroup(row);
      // The -2 values are GroupLayout.PREFERRED_SIZE for minimum, preferred and maximum, so the
      // list keeps its preferred width and the details pane takes the remaining width.
      column.addComponent(jScrollPane, -2, -2, -2).addComponent((JPanel) h.c(8198731362707961226L, key).get(this));
      // In the vertical parallel group, both panes span the same height, aligned to the top.
      row.addComponent(jScrollPane).addComponent((JPanel) h.c(8198731362707961226L, key).get(this));

      ((dL) h.c(8197894351935898645L, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          long lambdaKey = 79002046415104L;
          Object[] args = h.a(h.c(-4451621446250101709L, lambdaKey).get(null), lambdaKey ^ 0x7e68619562L,
            (com.intellij.ide.coroutines.W) ((dL) h.c(-4418687725069551748L, lambdaKey).get(this)).getSelectedValue());
          Method method = h.d(-4366091874793126849L, lambdaKey);
          try {
            // context here is the constructor parameter, which shadows the field of the same name.
            method.invoke(context, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });

      // The items callback receives a List from the context and refills this panel through a
      // reflective instance call.
      Object[] itemsArgs = h.a(subscribeKey, h.c(8165125112121363305L, key).get(null), (Consumer<List>) items -> {
        try {
          long lambdaKey = 42981153268926L;
          // The packed key is split into its top 16 bits, bits 32 to 47 and its low 32 bits,
          // matching how d_3 and updateItems rebuild a long from short, char and int parts.
          long packed = lambdaKey ^ 0x748d5132e4c5L;
          int high = (int) (packed >>> 48);
          int middle = (int) (packed << 16 >>> 48);
          int low = (int) (packed << 32 >>> 32);
          // guard is consulted both here and in updateItems and showDetails; when it is non-null,
          // these methods take different branches.
          String[] guard = w.d();
          List current = items;
          // A missing list is replaced by a default one
          if (guard == null && current == null) {
            Object[] fallbackArgs = h.d();
            Method fallback = h.d(7291096812906859735L, lambdaKey);
            try {
              current = (List) fallback.invoke(null, fallbackArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The argument order short, char, List, int matches updateItems' parameter order.
          Object[] args = h.a((short) high, (char) middle, current, low);
          Method method = h.d(7426701378797391394L, lambdaKey);
          try {
            method.invoke(this, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The same subscribe Method is used for all three callbacks; each registration differs only
      // in the static value read by h.c and in the consumer passed to it.
      Method subscribeItems = h.d(8074499622386123161L, key);
      try {
        subscribeItems.invoke(context, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The selection callback forwards an item from the context to this panel's selection
      // handling, which selects it in the list and scrolls to it.
      Object[] selectionArgs = h.a(subscribeKey, h.c(8165525814092969818L, key).get(null),
        (Consumer<com.intellij.ide.coroutines.W>) item -> {
          try {
            long lambdaKey = 25262872329686L;
            Object[] args = h.a(item, lambdaKey ^ 0x57e917c1d97fL);
            Method method = h.d(-115401103204751759L, lambdaKey);
            try {
              method.invoke(this, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      Method subscribeSelection = h.d(8074499622386123161L, key);
      try {
        subscribeSelection.invoke(context, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The details callback hands each new details object, possibly null, to the method that
      // rebuilds the right-hand pane.
      Object[] detailsArgs = h.a(subscribeKey, h.c(8165507047627774422L, key).get(null), (Consumer<dU>) details -> {
        try {
          long lambdaKey = 16265419024981L;
          Object[] args = h.a(details, lambdaKey ^ 0x593ff3c795L);
          Method method = h.d(-1586682555090232564L, lambdaKey);
          try {
            method.invoke(this, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method subscribeDetails = h.d(8074499622386123161L, key);
      try {
        subscribeDetails.invoke(context, detailsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Intentionally empty override; this panel adds no behavior for this hook.
   */
  @Override
  void I(long key) {}

  /**
   * Disposes the Disposable field before calling super.removeNotify, so anything tied to it is
   * released while the component is being detached.
   */
  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) h.c(2793431997655554014L, 22965302011243L).get(this));
      super.removeNotify();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds one long key from three parts and calls a no-argument-style method on the
   * superclass-held model with a derived key.
   */
  @Override
  public void d_3(short keyHigh, char keyMiddle, int keyLow) {
    try {
      // For example, keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001_0002_0000_0003: the char
      // fills bits 32 to 47 and the int is masked to its unsigned low 32 bits.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long callKey = key ^ 0x5b12f0b3f8c1L;
      dy model = (dy) h.c(707777242737871648L, key).get(this);
      Object[] args = h.a(callKey);
      Method method = h.d(640920240205204728L, key);
      try {
        method.invoke(model, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Replaces the list contents with items and then restores a selection; the key is reassembled
   * the same way as in d_3.
   */
  private void updateItems(short keyHigh, char keyMiddle, @NotNull List items, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long fetchKey = key ^ 0x5b4426812e00L;
      long refreshKey = key ^ 0x128e8caf3ae4L;
      String[] guard = w.d();

      Object selection = items;
      // When guard is null, the value to reselect is fetched from the model; otherwise selection
      // starts as the items argument itself.
      if (guard == null) {
        dy model = (dy) h.c(-9015144729225560047L, key).get(this);
        Object[] fetchArgs = h.a(fetchKey, h.c(-8988131931035744952L, key).get(null));
        Method fetch = h.d(-9070323766863836071L, key);
        try {
          selection = fetch.invoke(model, fetchArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.coroutines.W selected = (com.intellij.ide.coroutines.W) selection;

      ((DefaultListModel) h.c(-8946714072749232326L, key).get(this)).clear();
      ((DefaultListModel) h.c(-8946714072749232326L, key).get(this)).addAll(items);
      // A refresh call is made on the list after the model change and before any selection is set.
      Object list = h.c(-8946753960553875961L, key).get(this);
      Object[] refreshArgs = h.a(refreshKey);
      Method refresh = h.d(-8947194480573181504L, key);
      try {
        refresh.invoke(list, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Keep the previous selection when it is still listed, otherwise select the first entry
      Object candidate = selected;
      boolean skipFirst;
      found:
      {
        if (keyMiddle <= '\0') {
          skipFirst = (Boolean) candidate;
          break found;
        }
        // A null previous selection skips the contains check and falls through to the empty-list
        // test.
        if (candidate != null) {
          Object[] containsArgs = h.a(selected);
          Method contains = h.d(-9047273375952704851L, key);
          try {
            skipFirst = (Boolean) contains.invoke(items, containsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (guard != null || keyHigh < 0) {
            break found;
          }
          // setSelectedValue with true also scrolls the list so the restored item is visible.
          if (skipFirst) {
            ((dL) h.c(-8946753960553875961L, key).get(this)).setSelectedValue(selected, true);
            return;
          }
        }
        // skipFirst becomes true only for an empty list, so setSelectedIndex(0) is never called on
        // an empty model. For example, items [A, B] with previous selection C: contains is false,
        // isEmpty is false, and A at index 0 is selected.
        Object[] emptyArgs = h.d();
        Method isEmpty = h.d(-9086123905028292217L, key);
        try {
          skipFirst = (Boolean) isEmpty.invoke(items, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!skipFirst) {
        ((dL) h.c(-8946753960553875961L, key).get(this)).setSelectedIndex(0);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Selects the given item in the list and scrolls to it; with a positive key, a null item returns
   * without changing the selection.
   */
  private void selectItem(@Nullable com.intellij.ide.coroutines.W item, long key) {
    try {
      Object target = item;
      if (key > 0L) {
        if (target == null) {
          return;
        }
        target = h.c(2811561347307164373L, key).get(this);
      }
      ((dL) target).setSelectedValue(item, true);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the details pane from scratch: remove all children, install a fresh GroupLayout, add
   * leading gaps, then add one view for non-null details.
   */
  private void showDetails(@Nullable dU details, long key) {
    try {
      // The key is split into 16-, 16- and 32-bit parts that the view factory receives as short,
      // char and int arguments.
      long packed = key ^ 0x7b6d381c136fL;
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 48);
      int low = (int) (packed << 32 >>> 32);

      ((JPanel) h.c(3345779120630639139L, key).get(this)).removeAll();

      // A new layout is needed after removeAll because the old groups still refer to the removed
      // components.
      GroupLayout extendedLayout = new GroupLayout((JPanel) h.c(3345779120630639139L, key).get(this));
      ((JPanel) h.c(3345779120630639139L, key).get(this)).setLayout(extendedLayout);
      GroupLayout.SequentialGroup horizontal = extendedLayout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = extendedLayout.createSequentialGroup();
      extendedLayout.setHorizontalGroup(horizontal);
      extendedLayout.setVerticalGroup(vertical);

      String[] guard = w.d();
      // JBUI.scale converts 20 logical pixels to the current UI scale, giving matching left and
      // top margins.
      horizontal.addGap(JBUI.scale(20));
      vertical.addGap(JBUI.scale(20));
      if (guard != null) {
        return;
      }

      Object target = details;
      if (key >= 0L) {
        if (target != null) {
          // The view factory receives the details, the split key parts, and two values read from
          // this instance's fields.
          Object[] viewArgs = h.a(details, (short) high, h.c(3346036674519050626L, key).get(this), (char) middle, low,
            h.c(3345991914743996277L, key).get(this));
          Method createView = h.d(3355888170827374820L, key);
          w view;
          try {
            view = (w) createView.invoke(null, viewArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The view is added to both groups so GroupLayout can place it on each axis.
          horizontal.addComponent(view);
          vertical.addComponent(view);
        }
        // An 8-pixel scaled gap follows on the vertical axis even when details is null, so an
        // empty pane keeps the same top and bottom spacing.
        vertical.addGap(JBUI.scale(8));
        ((JPanel) h.c(3345779120630639139L, key).get(this)).revalidate();
        target = h.c(3345779120630639139L, key).get(this);
      }
      ((JPanel) target).repaint();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a cached string from a 16-bit slot computed from id and mask, decoding and interning
   * it the first time that slot is read.
   */
  private static String decodeString(int id, int seed, int mask) {
    // Masking to 0xFFFF yields a slot index from 0 to 65535, so only slots that exist in the
    // 9-entry tables can be read without an ArrayIndexOutOfBoundsException.
    int hash = (id ^ mask ^ 0xFFFF8198) & 0xFFFF;
    if (encodedStrings[hash] == null) return ""; // an emptied entry reads ""

    // Decoding happens once per slot; later calls return the interned cached value.
    if (decodedStrings[hash] == null) {
      char[] chars = encodedStrings[hash].toCharArray();

      int key;
      // The first character's low byte selects a one-byte key from a fixed 256-entry mapping.
      switch (chars[0] & 0xFF) {
        case 0 -> key = 0x35;
        case 1 -> key = 0xd2;
        case 2 -> key = 0x95;
        case 3 -> key = 0xba;
        case 4 -> key = 0xb6;
        case 5 -> key = 0x19;
        case 6 -> key = 0x09;
        case 7 -> key = 0xdf;
        case 8 -> key = 0x69;
        case 9 -> key = 0x5d;
        case 10 -> key = 0x47;
        case 11 -> key = 0x94;
        case 12 -> key = 0xae;
        case 13 -> key = 0x36;
        case 14 -> key = 0x9f;
        case 15 -> key = 0x92;
        case 16 -> key = 0x0f;
        case 17 -> key = 0x5e;
        case 18 -> key = 0xfd;
        case 19 -> key = 0x78;
        case 20 -> key = 0xc1;
        case 21 -> key = 0x8c;
        case 22 -> key = 0x32;
        case 23 -> key = 0xc8;
        case 24 -> key = 0xa4;
        case 25 -> key = 0x6f;
        case 26 -> key = 0xdd;
        case 27 -> key = 0xc9;
        case 28 -> key = 0xc0;
        case 29 -> key = 0xfe;
        case 30 -> key = 0x38;
        case 31 -> key = 0x82;
        case 32 -> key = 0x2a;
        case 33 -> key = 0x87;
        case 34 -> key = 0x6e;
        case 35 -> key = 0x61;
        case 36 -> key = 0x45;
        case 37 -> key = 0x5b;
        case 38 -> key = 0x4d;
        case 39 -> key = 0xf3;
        case 40 -> key = 0x83;
        case 41 -> key = 0x2f;
        case 42 -> key = 0xa8;
        case 43 -> key = 0x25;
        case 44 -> key = 0xe1;
        case 45 -> key = 0xb2;
        case 46 -> key = 0xaf;
        case 47 -> key = 0x3a;
        case 48 -> key = 0xfa;
        case 49 -> key = 0xa2;
        case 50 -> key = 0xd9;
        case 51 -> key = 0x84;
        case 52 -> key = 0xa3;
        case 53 -> key = 0xa1;
        case 54 -> key = 0xcf;
        case 55 -> key = 0x2b;
        case 56 -> key = 0xea;
        case 57 -> key = 0x9a;
        case 58 -> key = 0x6a;
        case 59 -> key = 0x52;
        case 60 -> key = 0x0d;
        case 61 -> key = 0xd0;
        case 62 -> key = 0x9c;
        case 63 -> key = 0xe6;
        case 64 -> key = 0x06;
        case 65 -> key = 0x75;
        case 66 -> key = 0x1d;
        case 67 -> key = 0xff;
        case 68 -> key = 0xa7;
        case 69 -> key = 0x9b;
        case 70 -> key = 0x23;
        case 71 -> key = 0x00;
        case 72 -> key = 0x6d;
        case 73 -> key = 0x33;
        case 74 -> key = 0xab;
        case 75 -> key = 0x59;
        case 76 -> key = 0x4b;
        case 77 -> key = 0x8e;
        case 78 -> key = 0x89;
        case 79 -> key = 0x67;
        case 80 -> key = 0x9d;
        case 81 -> key = 0x24;
        case 82 -> key = 0xa6;
        case 83 -> key = 0x3d;
        case 84 -> key = 0xe3;
        case 85 -> key = 0xd3;
        case 86 -> key = 0x0a;
        case 87 -> key = 0xe4;
        case 88 -> key = 0x99;
        case 89 -> key = 0xbc;
        case 90 -> key = 0x29;
        case 91 -> key = 0xf5;
        case 92 -> key = 0x96;
        case 93 -> key = 0xf2;
        case 94 -> key = 0x0c;
        case 95 -> key = 0x07;
        case 96 -> key = 0xca;
        case 97 -> key = 0x90;
        case 98 -> key = 0xf9;
        case 99 -> key = 0x28;
        case 100 -> key = 0x7e;
        case 101 -> key = 0x49;
        case 102 -> key = 0xc7;
        case 103 -> key = 0xfc;
        case 104 -> key = 0x62;
        case 105 -> key = 0xc6;
        case 106 -> key = 0x8a;
        case 107 -> key = 0x10;
        case 108 -> key = 0x71;
        case 109 -> key = 0xb5;
        case 110 -> key = 0x65;
        case 111 -> key = 0xf0;
        case 112 -> key = 0xf8;
        case 113 -> key = 0x12;
        case 114 -> key = 0x1e;
        case 115 -> key = 0x5a;
        case 116 -> key = 0x98;
        case 117 -> key = 0xc4;
        case 118 -> key = 0x18;
        case 119 -> key = 0x4c;
        case 120 -> key = 0xce;
        case 121 -> key = 0x21;
        case 122 -> key = 0xbf;
        case 123 -> key = 0x7a;
        case 124 -> key = 0x77;
        case 125 -> key = 0xfb;
        case 126 -> key = 0x7c;
        case 127 -> key = 0xb7;
        case 128 -> key = 0x88;
        case 129 -> key = 0x8d;
        case 130 -> key = 0x56;
        case 131 -> key = 0x91;
        case 132 -> key = 0x2c;
        case 133 -> key = 0x39;
        case 134 -> key = 0xef;
        case 135 -> key = 0x42;
        case 136 -> key = 0xd5;
        case 137 -> key = 0xb8;
        case 138 -> key = 0x64;
        case 139 -> key = 0x1a;
        case 140 -> key = 0xc5;
        case 141 -> key = 0xcd;
        case 142 -> key = 0xed;
        case 143 -> key = 0x2d;
        case 144 -> key = 0x08;
        case 145 -> key = 0x43;
        case 146 -> key = 0xde;
        case 147 -> key = 0x1b;
        case 148 -> key = 0xf7;
        case 149 -> key = 0x5f;
        case 150 -> key = 0x02;
        case 151 -> key = 0x41;
        case 152 -> key = 0x01;
        case 153 -> key = 0x3b;
        case 154 -> key = 0xad;
        case 155 -> key = 0xdb;
        case 156 -> key = 0x7b;
        case 157 -> key = 0x13;
        case 158 -> key = 0xf4;
        case 159 -> key = 0xb3;
        case 160 -> key = 0x17;
        case 161 -> key = 0x34;
        case 162 -> key = 0x6c;
        case 163 -> key = 0x15;
        case 164 -> key = 0x74;
        case 165 -> key = 0x58;
        case 166 -> key = 0xe9;
        case 167 -> key = 0xc3;
        case 168 -> key = 0x55;
        case 169 -> key = 0xbe;
        case 170 -> key = 0x85;
        case 171 -> key = 0xd1;
        case 172 -> key = 0x51;
        case 173 -> key = 0xd8;
        case 174 -> key = 0x57;
        case 175 -> key = 0xda;
        case 176 -> key = 0x72;
        case 177 -> key = 0xb1;
        case 178 -> key = 0x37;
        case 179 -> key = 0xe8;
        case 180 -> key = 0xdc;
        case 181 -> key = 0x53;
        case 182 -> key = 0xe7;
        case 183 -> key = 0xf1;
        case 184 -> key = 0x27;
        case 185 -> key = 0x1c;
        case 186 -> key = 0x11;
        case 187 -> key = 0xd4;
        case 188 -> key = 0x46;
        case 189 -> key = 0x86;
        case 190 -> key = 0x66;
        case 191 -> key = 0xd7;
        case 192 -> key = 0x9e;
        case 193 -> key = 0x16;
        case 194 -> key = 0xa0;
        case 195 -> key = 0x80;
        case 196 -> key = 0x0e;
        case 197 -> key = 0x6b;
        case 198 -> key = 0x0b;
        case 199 -> key = 0xb9;
        case 200 -> key = 0x63;
        case 201 -> key = 0x50;
        case 202 -> key = 0x60;
        case 203 -> key = 0x4e;
        case 204 -> key = 0x05;
        case 205 -> key = 0x44;
        case 206 -> key = 0x7f;
        case 207 -> key = 0xb0;
        case 208 -> key = 0xe2;
        case 209 -> key = 0x3e;
        case 210 -> key = 0x7d;
        case 211 -> key = 0x30;
        case 212 -> key = 0xf6;
        case 213 -> key = 0x2e;
        case 214 -> key = 0x14;
        case 215 -> key = 0x97;
        case 216 -> key = 0x1f;
        case 217 -> key = 0x48;
        case 218 -> key = 0xeb;
        case 219 -> key = 0x8f;
        case 220 -> key = 0x26;
        case 221 -> key = 0xbd;
        case 222 -> key = 0x79;
        case 223 -> key = 0x40;
        case 224 -> key = 0xe0;
        case 225 -> key = 0x20;
        case 226 -> key = 0xb4;
        case 227 -> key = 0x3c;
        case 228 -> key = 0x73;
        case 229 -> key = 0x68;
        case 230 -> key = 0x81;
        case 231 -> key = 0xaa;
        case 232 -> key = 0x93;
        case 233 -> key = 0xa5;
        case 234 -> key = 0xcc;
        case 235 -> key = 0x4f;
        case 236 -> key = 0xbb;
        case 237 -> key = 0x54;
        case 238 -> key = 0xc2;
        case 239 -> key = 0xec;
        case 240 -> key = 0x5c;
        case 241 -> key = 0x8b;
        case 242 -> key = 0x4a;
        case 243 -> key = 0xac;
        case 244 -> key = 0x76;
        case 245 -> key = 0xee;
        case 246 -> key = 0x3f;
        case 247 -> key = 0x70;
        case 248 -> key = 0xe5;
        case 249 -> key = 0xa9;
        case 250 -> key = 0xd6;
        case 251 -> key = 0x31;
        case 252 -> key = 0x03;
        case 253 -> key = 0x22;
        case 254 -> key = 0x04;
        default -> key = 0xcb;
      }

      // Two running keys come from seed XOR mask: its low byte and its second byte, each minus the
      // table key and wrapped into 0 to 255. For example, a low byte of 0x10 with key 0x35 gives
      // -37, which wraps to 219.
      int combined = seed ^ mask;
      int hi = (combined & 0xff) - key;
      if (hi < 0) hi += 256;
      int blockKey = ((combined & 0xffff) >>> 8) - key;
      if (blockKey < 0) blockKey += 256;

      // Even positions use the first running key and odd positions the second; after each
      // character, its key is rotated left by 5 within 8 bits and XORed with the decoded
      // character, so each result depends on every earlier character at the same parity.
      for (int i = 0; i < chars.length; i++) {
        switch (i % 2) {
          case 0 -> {
            chars[i] ^= (char) hi;
            hi = (((hi << 5) | (hi >>> 3)) ^ chars[i]) & 0xff;
          }
          default -> {
            chars[i] ^= (char) blockKey;
            blockKey = (((blockKey << 5) | (blockKey >>> 3)) ^ chars[i]) & 0xff;
          }
        }
      }
      // Interning lets equal decoded strings share one instance across slots.
      decodedStrings[hash] = new String(chars).intern();
    }
    return decodedStrings[hash];
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Type erasure makes this cast unchecked, so the original throwable, checked or not,
    // propagates unchanged; callers write throw rethrow(t) so the compiler sees their path ending.
    throw (T) thrown;
  }

  /**
   * Packed source strings, one per slot; a null slot makes decodeString return without decoding.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same size as encodedStrings, so both arrays share one index.
   */
  private static final String[] decodedStrings;

  // Builds the encrypted string table read by decodeString
  static {
    // The table holds nine slots, matching the size of decodedStrings.
    String[] strings = new String[9];
    int idx = 0;
    String str = "";
    int cnt = str.length();
    // The first chunk length is fixed; each later length is read from the character that follows
    // the previous chunk.
    int chunkLength = 34;
    int k = -1;
    int blockKey = 105;
    boolean lastBlock = false;
    while (true) {
      if (str.isEmpty()) break; // the packed table was emptied: its entries read ""
      k++;
      char[] x = str.substring(k, k + chunkLength).toCharArray();
      int t = 0;
      do {
        // Each character is XORed with the block key combined with one of seven salt values,
        // chosen by position modulo 7.
        int salt = switch (t % 7) {
          case 0 -> 0x38;
          case 1 -> 0x3e;
          case 2 -> 0x61;
          case 3 -> 0x76;
          case 4 -> 0x4f;
          case 5 -> 0x6b;
          default -> 0x12;
        };
        x[t] = (char) (x[t] ^ (blockKey ^ salt));
        t++;
      } while (t < x.length);
      strings[idx++] = new String(x).intern();
      // While unread characters remain, the loop continues with the next length-prefixed chunk;
      // otherwise it moves to a second packed segment, or stops after that segment.
      if ((k += chunkLength) < cnt) {
        chunkLength = str.charAt(k);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // The second segment restarts the cursor with its own first chunk length and block key, and
      // lastBlock ends the loop once that segment is used up.
      str = "";
      cnt = str.length();
      chunkLength = 6;
      k = -1;
      blockKey = 124;
      lastBlock = true;
    }
    // Both arrays are published only once the static initializer finishes, so decodeString cannot
    // see a partly built table.
    encodedStrings = strings;
    decodedStrings = new String[9];
  }
}
