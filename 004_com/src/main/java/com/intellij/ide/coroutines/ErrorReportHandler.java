package com.intellij.ide.coroutines;

import com.intellij.ide.consent2.ControllerFactory;
import com.intellij.ide.reflection.RemoteException;
import com.intellij.remote.channel.ChannelPayload;

import java.util.List;

/** Tells the user of a licence error, asks whether to report it, and names where reports and help go. */
public interface ErrorReportHandler {
  void showUnexpectedError(long sessionId, ActionTarget target);

  void showThrowableError(ActionTarget target, long sessionId, RemoteException error);

  List collectReportLines(long sessionId, ActionTarget target, ChannelPayload reportData);

  ReportResult showReportDialog(ActionTarget target, short contextHelpId, boolean enableSubmit, char code, int severity, boolean internal);

  boolean askSendReport(long sessionId, ActionTarget target, boolean enableSubmit, boolean internal);

  void showReportPrompt(long sessionId, ActionTarget target, boolean enableSubmit, boolean internal);

  String getDialogTitle(ActionTarget target, boolean internal, long sessionId);

  String getDescription(ActionTarget target, boolean enableSubmit, long sessionId);

  String getHelpUrl(long sessionId, ActionTarget target, boolean enableSubmit);

  String getBugTrackerUrl(ActionTarget target, boolean enableSubmit, long sessionId);

  String getEmailAddress(long sessionId, ActionTarget target, boolean internal);

  ControllerFactory getContext(long sessionId);

  String getPrivacyUrl(long sessionId, ActionTarget target);

  String getVendorUrl(ActionTarget target, long sessionId);

  String getDocsUrl(ActionTarget target, long sessionId);

  String getHelpDocsUrl(long sessionId, ActionTarget target, String helpId);

  String getMessage(String text, short keyHigh, char keyMid, int keyLow);
}
