/*
 * Screen contract for choosing e-statements. It receives the available sort orders and cycle
 * types, shows statements for a chosen cycle, order and date range, toggles the refreshing and
 * empty states, and opens a statement or a statement dialog.
 */
package app.estatement2;

import org.threeten.bp.LocalDateTime;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType;
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder;

import java.util.List;

public interface EStatementView extends BaseView {

  void setSortOrders(List<EstatementSortOrder> sortOrders);
  void setCycleTypes(List<EStatementCycleType> cycleTypes);

  void showStatements(
      EStatementCycleType uiCode,
      EstatementSortOrder msgCode,
      LocalDateTime date1,
      LocalDateTime date2);

  void setRefreshing(boolean refreshing);

  void setEmptyState(boolean empty);

  void openStatement(LocalDateTime title, long positionTop);

  void showStatementDialog(LocalDateTime title, Long value, long defaultValue);

}
