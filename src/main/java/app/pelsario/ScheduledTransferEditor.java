package app.pelsario;

import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer;

public interface ScheduledTransferEditor {
  public void editItem(ScheduledTransfer transfer, boolean isClick);

  // Default-argument helper: bit 2 of the mask means isClick was omitted and falls back to false.
  final class DefaultImpls {
    public static void editItem$default(ScheduledTransferEditor editor, ScheduledTransfer transfer, boolean isClick, int mask, Object handler) {
      // A non-null handler means a super call with defaults, which this target cannot express.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: editItem");
      }
      // For example, mask 2 calls editItem(transfer, false); mask 0 passes isClick through.
      editor.editItem(transfer, (mask & 2) != 0 ? false : isClick);
    }
  }
}
