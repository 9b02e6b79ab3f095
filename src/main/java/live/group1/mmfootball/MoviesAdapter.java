/*
 * Binds a list of MoviesList posts to RecyclerView rows inflated from movie_item, setting four
 * text fields and loading the image with Picasso behind a placeholder. Each ViewHolder installs
 * its click handler once, when it is created, and looks up the tapped post at click time from its
 * current adapter position, so a recycled row reports the post it now shows. update swaps in a
 * copy of a new list and redraws every row. The click listener is optional, and taps are ignored
 * until one is set.
 */
package live.group1.mmfootball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of posts: each row shows the post's image, title, time, quality and tag, and a tap hands
 * the row to the listener.
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {

    public interface onCVItemClick {
        void onItemClick(MoviesList moviesList);
    }

    private final Context context;
    private List<MoviesList> moviesList;
    private onCVItemClick listener;

    public MoviesAdapter(Context context, List<MoviesList> moviesList) {
        this.context = context;
        this.moviesList = moviesList;
    }

    /** Replaces the rows with the given list and refreshes the view. */
    public void update(List<MoviesList> moviesList) {
        // Copying means later changes to the caller's list do not show until the next update,
        // whereas the constructor keeps the very list it is given.
        this.moviesList = new ArrayList<>(moviesList);
        notifyDataSetChanged();
    }

    public void setOnCVItemClickListener(onCVItemClick listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoviesList movie = moviesList.get(position);
        holder.title.setText(movie.getMovie_title());
        holder.time.setText(movie.getMovie_time());
        holder.quality.setText(movie.getMovie_quality());
        holder.tag.setText(movie.getMovie_tag());
        Picasso.with(context).load(movie.getMovie_image()).placeholder(R.drawable.placeholder).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView time;
        final TextView quality;
        final TextView tag;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.movie_image);
            title = itemView.findViewById(R.id.movie_title);
            time = itemView.findViewById(R.id.movie_time);
            quality = itemView.findViewById(R.id.movie_quality);
            tag = itemView.findViewById(R.id.movie_tag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while a row is being removed, or after the data changed
                    // and before layout has run, so such taps are dropped.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(moviesList.get(position));
                    }
                }
            });
        }
    }
}
