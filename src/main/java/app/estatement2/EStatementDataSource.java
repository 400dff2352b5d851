/*
 * Data operations for e-statements: fetching statements for a cycle type, sort order and date
 * range, and caching a single statement.
 */
package app.estatement2;

import org.threeten.bp.LocalDateTime;

import app.estatement.EStatement;

import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType;
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder;

public interface EStatementDataSource {

  void fetchStatements(
      EStatementCycleType uiCode,
      EstatementSortOrder msgCode,
      LocalDateTime date1,
      LocalDateTime date2);

  void cacheStatement(EStatement statement);
}
