package com.alvavik.muniarbolglobal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvavik.muniarbolglobal.adapters.RankingAdapter;
import com.alvavik.muniarbolglobal.events.RankingUpdatedEvent;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.repository.AccountRepository;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.workers.GetRankingWorker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment content 2 class.
 */
public class MainContent2Fragment extends Fragment {

    //Objects
    private RankingAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        
        //About the view
        View view = inflater.inflate(R.layout.fragment_main_content_2, container, false);
        initObjects();
        initViews(view);
        // Local data is shown right away. The worker started below refreshes the ranking later
        // through RankingUpdatedEvent.
        loadDataUser(view);
        
        //Load ranking from local database
        loadRanking();
        
        //Get the latest ranking data of the server through a background service
        //and load it locally while it is executed in this flow.
        GetRankingWorker.Companion.execute(requireContext());

        return view;
    }
    
    /**
     * Runs on the main thread, so the adapter can be updated directly. It unregisters after the
     * first event, so each view creation gets one refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankingUpdatedEvent(RankingUpdatedEvent event) {
        EventBus.getDefault().unregister(this);
        
        //Update when the background service to update the ranking local database 
        //has finished saving and notified the endpoint of the service.
        loadRanking();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A refresh that never came leaves this fragment registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /***
     * Initialize object.
     */
    private void initObjects() {
        // Starts with an empty list until loadRanking supplies the stored items.
        mAdapter = new RankingAdapter(getActivity(), new ArrayList<>());
    }

    /***
     * Initialize views, add listeners and set values.
     *
     * @param v View from onCreateView()
     */
    private void initViews(View v) {
        //Set recyclerView, adapter and layout manager
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // The list's own size does not change with its content, which lets RecyclerView skip
        // relayout on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
    }

    /***
     * Load user data from database.
     *
     * @param v View from onCreateView()
     */
    private void loadDataUser(View v) {
        //Load user name
        Account account = AccountRepository.getSigned();
        // First and last name are joined with two spaces here.
        String fullname = account.getFirstName() + "  " + account.getLastName();
        TextView textView = v.findViewById(R.id.tvName);
        textView.setText(fullname);

        //Load user score
        TextView tvScore = v.findViewById(R.id.tvScore);
        Citizen citizen = CitizenRepository.getSigned();
        // A missing score is shown as "0".
        String score = citizen.getScore() != null ? String.valueOf(citizen.getScore()) : "0";
        tvScore.setText(score);

        //Load trees count
        TextView tvTotalTrees = v.findViewById(R.id.tvTotalTrees);
        long treesCount = TreeRepository.getCount();
        tvTotalTrees.setText(String.valueOf(treesCount));
    }

    /***
     * Load ranking data and set recyclerview items.
     */
    private void loadRanking() {
        //Get ranking in the DB and if it exists, set the new ranking for the recyclerview.
        List<ItemRanking> items = ItemRankingRepository.getAll();
        // A null result keeps the items already shown. An empty list clears them.
        if (items != null) {
            mAdapter.updateItems(items);
        }
    }

}
