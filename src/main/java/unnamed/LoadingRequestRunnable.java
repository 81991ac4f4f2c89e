package unnamed;

import com.velrivel.ActivityClasses.AdDownloadLoading;

public final class LoadingRequestRunnable implements Runnable {
    final AdDownloadLoading activity;

    public LoadingRequestRunnable(AdDownloadLoading loading) {
        this.activity = loading;
    }

    /**
     * Runs one request for the activity's current item. The field canceled receives the send()
     * result, and true leads to the response path. The separate field cancelled is the user-cancel
     * flag that the skip logic checks.
     */
    @Override
    public final void run() {
        try {
            this.activity.adRequest = new HttpHandler(this.activity.context);
            this.activity.adRequest.setType(this.activity.requestCode);
            this.activity.adRequest.setUrl(this.activity.currentAdName);
            // An empty requestXml or clickUrl means that setter is skipped.
            if (!this.activity.requestXml.equalsIgnoreCase("")) {
                this.activity.adRequest.setRequestBody(this.activity.requestXml);
            }
            if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                this.activity.adRequest.setFilePath(this.activity.clickUrl);
            }
            this.activity.canceled = this.activity.adRequest.send();
            AppUtils.log("NewLoading", "flag " + this.activity.canceled);
            String response;
            if (this.activity.canceled) {
                response = this.activity.adRequest.getResponse();
                AppUtils.log("NewLoading", "res " + response);
                this.activity.onResponse(response);
            } else {
                if (this.activity.adRequest != null) {
                    this.activity.adRequest.close();
                }
                this.activity.adRequest = null;
                try {
                    Thread.currentThread()
                            .notify();
                    Thread.currentThread()
                            .notifyAll();
                    Thread.currentThread()
                            .interrupt();
                } catch (Exception e) {
                }
                // on failure, skip the current item and go on with the next one
                if ((5 == this.activity.requestType || 10 == this.activity.requestType || 6 == this.activity.requestType || 18 == this.activity.requestType) && !this.activity.cancelled) {
                    if (5 == this.activity.requestType) {
                        if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                            AppUtils.reportAdFailure(this.activity.clickUrl, this.activity.context);
                        }
                    } else if (10 == this.activity.requestType) {
                        if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                            AppUtils.reportUrlFailure(this.activity.clickUrl);
                        }
                    } else if (6 == this.activity.requestType) {
                        if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                            AppUtils.reportOfferFailure(this.activity.clickUrl, this.activity.context);
                        }
                    } else if (18 == this.activity.requestType) {
                        if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                            AppUtils.reportUrlFailure(this.activity.clickUrl);
                        }
                    }
                    // The scan in onResponse already left the index one past the failed item, so
                    // the chain goes on with the next one.
                    this.activity.onResponse("self");
                } else {
                    // Any other type, or a user cancel, ends the run. Setting finished lets the
                    // progress task's polling loop exit.
                    FlagHolder.getInstance()
                            .otpRequired = false;
                    this.activity.finished = true;
                }
            }
        } catch (Exception e) {
            // The chain goes on with the next item here only if send() had already returned true.
            // An exception thrown before that only ends the run.
            if (this.activity.canceled && ((5 == this.activity.requestType || 10 == this.activity.requestType || 6 == this.activity.requestType) && !this.activity.cancelled)) {
                if (5 == this.activity.requestType) {
                    if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                        AppUtils.reportAdFailure(this.activity.clickUrl, this.activity.context);
                    }
                } else if (10 == this.activity.requestType) {
                    if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                        AppUtils.reportUrlFailure(this.activity.clickUrl);
                    }
                } else if (6 == this.activity.requestType) {
                    if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                        AppUtils.reportOfferFailure(this.activity.clickUrl, this.activity.context);
                    }
                } else if (18 == this.activity.requestType) {
                    if (!this.activity.clickUrl.equalsIgnoreCase("")) {
                        AppUtils.reportUrlFailure(this.activity.clickUrl);
                    }
                }
                this.activity.onResponse("self");
            }
            // Every exception ends the run and clears the OTP flag, whichever branch ran above.
            this.activity.canceled = false;
            this.activity.finished = true;
            FlagHolder.getInstance()
                    .otpRequired = false;
        } finally {
            try {
                Thread.currentThread()
                        .interrupt();
                Thread.currentThread()
                        .notify();
                Thread.currentThread()
                        .notifyAll();
            } catch (Exception e) {
            }
        }
    }
}
