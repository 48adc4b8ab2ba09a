package unnamed;

public final class ConsentHolder {
    public final pk0.a consentForm;
    public final pk0.b consentInfo;
    public pk0 cachedConsent;

    public ConsentHolder(pk0.b bVar, pk0.a aVar) {
        consentInfo = bVar;
        consentForm = aVar;
    }

    public static pk0.a getConsentForm(ConsentHolder holder) {
        return holder.consentForm;
    }

    public static pk0.b getConsentInfo(ConsentHolder holder) {
        return holder.consentInfo;
    }

    public static pk0 obtainConsent(ConsentHolder holder, sv2 sv2Var) {
        return holder.loadConsent(sv2Var);
    }

    /**
     * Creates a new {@link hw2} for this holder, or returns null when there is no consent form.
     */
    public final hw2 createLoadCallback() {
        if (consentForm == null) {
            return null;
        }
        return new ex2(this, null);
    }

    /**
     * Creates a new {@link kw2} for this holder.
     */
    public final kw2 createShowCallback() {
        return new lx2(this, null);
    }

    /**
     * Returns {@link ConsentHolder#cachedConsent}, creating a {@link tv2} for it on first use.
     */
    public final synchronized pk0 loadConsent(sv2 sv2Var) {
        pk0 pk0Var = cachedConsent;
        if (pk0Var != null) {
            return pk0Var;
        }
        cachedConsent = new tv2(sv2Var);
        return cachedConsent;
    }
}
