/*
 * Declares callbacks that show a message, either alone or with a description.
 */
package app.search;

public interface SearchMessageListener {
  void showMessage(String msg);
  void showMessageWithDetail(String msg, String descr);
}
