/*
 * Screen contract for listing e-statements. It shows account numbers, loading, empty or list
 * states and download errors, maps and names statement types, and writes a downloaded stream to a
 * named file.
 */
package app.estatement2;

import app.estatement.EStatement;
import app.startup.BaseView;

import java.io.InputStream;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface EStatementListView extends BaseView {

  void setAccountNumbers(List<String> accountNumbers);

  String buildFileName(String name);
  void setLoading(boolean loading);
  /**
   * Kotlin suspend function seen from Java: the resulting String comes through the continuation,
   * or directly as the return value.
   */
  Object writeStream(InputStream inputStream,String fileName, Continuation<? super String> continuation);

  void showDownloadError(String message);

  void showNoStatements();
  void showStatementList(List<EStatement> statements);

  String mapStatementType(String name);
  String resolveUrl(String name);
  String getDisplayName(String statementType);
}
