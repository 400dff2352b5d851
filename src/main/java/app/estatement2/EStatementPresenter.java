package app.estatement2;

import app.date.ApiDate;

import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType;
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder;

public interface EStatementPresenter {

  /**
   * Loads by cycle type and sort order over the range from date1 to date2.
   */
  void loadStatements(
      EStatementCycleType uiCode,
      EstatementSortOrder msgCode,
      ApiDate date1,
      ApiDate date2);

  void requestStatements(ApiDate date1, ApiDate date2);

  void downloadStatement(ApiDate date1, ApiDate date2);

  void reset();
}
