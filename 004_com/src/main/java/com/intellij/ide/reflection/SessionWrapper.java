package com.intellij.ide.reflection;

import com.intellij.ide.consent2.ControllerFactory;
import com.intellij.ide.consent2.ErrorReportDialogHandler;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.coroutines.ErrorReportHandler;
import com.intellij.ide.coroutines.ReportResult;
import com.intellij.remote.channel.ChannelPayload;

import java.util.List;

/** The error report handler that the licence services give out: it hands each call to their own dialog handler. */
final class SessionWrapper implements ErrorReportHandler {
  private final ErrorReportDialogHandler handler;

  SessionWrapper(RemoteServices services, ErrorReportDialogHandler handler) {
    this.handler = handler;
  }

  @Override
  public void showUnexpectedError(long sessionId, ActionTarget target) {
    handler.showUnexpectedError(sessionId, target);
  }

  @Override
  public void showThrowableError(ActionTarget target, long sessionId, RemoteException error) {
    handler.showThrowableError(target, sessionId, error);
  }

  @Override
  public List collectReportLines(long sessionId, ActionTarget target, ChannelPayload reportData) {
    return handler.collectReportLines(sessionId, target, reportData);
  }

  @Override
  public ReportResult showReportDialog(ActionTarget target, short contextHelpId, boolean enableSubmit, char code, int severity, boolean internal) {
    return handler.showReportDialog(target, contextHelpId, enableSubmit, code, severity, internal);
  }

  @Override
  public boolean askSendReport(long sessionId, ActionTarget target, boolean enableSubmit, boolean internal) {
    return handler.askSendReport(sessionId, target, enableSubmit, internal);
  }

  @Override
  public void showReportPrompt(long sessionId, ActionTarget target, boolean enableSubmit, boolean internal) {
    handler.showReportPrompt(sessionId, target, enableSubmit, internal);
  }

  @Override
  public String getDialogTitle(ActionTarget target, boolean internal, long sessionId) {
    return handler.getDialogTitle(target, internal, sessionId);
  }

  @Override
  public String getDescription(ActionTarget target, boolean enableSubmit, long sessionId) {
    return handler.getDescription(target, enableSubmit, sessionId);
  }

  @Override
  public String getHelpUrl(long sessionId, ActionTarget target, boolean enableSubmit) {
    return handler.getHelpUrl(sessionId, target, enableSubmit);
  }

  @Override
  public String getBugTrackerUrl(ActionTarget target, boolean enableSubmit, long sessionId) {
    return handler.getBugTrackerUrl(target, enableSubmit, sessionId);
  }

  @Override
  public String getEmailAddress(long sessionId, ActionTarget target, boolean internal) {
    return handler.getEmailAddress(sessionId, target, internal);
  }

  @Override
  public ControllerFactory getContext(long sessionId) {
    return handler.getContext(sessionId);
  }

  @Override
  public String getPrivacyUrl(long sessionId, ActionTarget target) {
    return handler.getPrivacyUrl(sessionId, target);
  }

  @Override
  public String getVendorUrl(ActionTarget target, long sessionId) {
    return handler.getVendorUrl(target, sessionId);
  }

  @Override
  public String getDocsUrl(ActionTarget target, long sessionId) {
    return handler.getDocsUrl(target, sessionId);
  }

  @Override
  public String getHelpDocsUrl(long sessionId, ActionTarget target, String helpId) {
    return handler.getHelpDocsUrl(sessionId, target, helpId);
  }

  @Override
  public String getMessage(String text, short keyHigh, char keyMid, int keyLow) {
    return handler.getMessage(text, keyHigh, keyMid, keyLow);
  }
}
