/*
 * Runs a load on GroupsViewModel chosen by variant. Variant 0 stops any running searchJob, clears
 * the model's dirty flag, and loads with SEARCH or REFRESH, while every other variant loads with
 * MORE. Each load passes true as its second argument.
 */
package app.ui2;

public final class SearchRefreshAction implements u4.a_2 {
    public final int variant;
    public final GroupsViewModel viewModel;

    public SearchRefreshAction(GroupsViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                {
                    GroupsViewModel viewModel = this.viewModel;
                    f5.e1_2 searchJob = viewModel.searchJob;
                    if (searchJob != null) {
                        // The old job gets c(null) and the field is cleared afterwards, so a
                        // second run with no new job skips this step.
                        searchJob.c(null);
                    }
                    viewModel.searchJob = null;
                    app.session.GroupFilter model = viewModel.model;
                    model.dirty = false;
                    // A changed query starts a new search, otherwise the current results are refreshed
                    viewModel.load(!v4.j_2.a(model.lastQuery, model.query) ? app.session.SearchMode.SEARCH : app.session.SearchMode.REFRESH, true);
                    break;
                }
            case 1:
                {
                    app.session.SearchMode more = app.session.SearchMode.MORE;
                    this.viewModel.load(more, true);
                    break;
                }
            default:
                {
                    app.session.SearchMode more = app.session.SearchMode.MORE;
                    this.viewModel.load(more, true);
                    break;
                }
        }
        return h4.m_2.a;
    }
}
