/*
 * Presenter actions for e-statements: loading statements for a cycle type, sort order and date
 * range, requesting or downloading statements for a date range, and resetting state.
 */
package app.estatement2;

import org.threeten.bp.LocalDateTime;

import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType;
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder;

public interface EStatementPresenter {

  void loadStatements(
      EStatementCycleType uiCode,
      EstatementSortOrder msgCode,
      LocalDateTime date1,
      LocalDateTime date2);

  void requestStatements(LocalDateTime date1, LocalDateTime date2);

  void downloadStatement(LocalDateTime date1, LocalDateTime date2);

  void reset();
}
