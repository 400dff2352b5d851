package app.estatement2;

import app.date.ApiDate;

import app.estatement.EStatement;

import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType;
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder;

public interface EStatementDataSource {

  /**
   * Takes the same four filters as the presenter's loadStatements.
   */
  void fetchStatements(
      EStatementCycleType uiCode,
      EstatementSortOrder msgCode,
      ApiDate date1,
      ApiDate date2);

  void cacheStatement(EStatement statement);
}
