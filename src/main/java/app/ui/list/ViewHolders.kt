/*
 * Row holders for the list adapters: each keeps its adapter and the binding whose root it wraps.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DataItemBinding
import app.databinding.FragmentBillingBinding

/**
 * Badge, game-pass and item rows share the three-view row binding.
 */
class BadgeViewHolder(val adapter: BadgeAdapter, val binding: FragmentBillingBinding) : RecyclerView.ViewHolder(binding.root)
class GamePassViewHolder(val adapter: GamePassAdapter, val binding: FragmentBillingBinding) : RecyclerView.ViewHolder(binding.root)
class ItemViewHolder(val adapter: ItemAdapter, val binding: FragmentBillingBinding) : RecyclerView.ViewHolder(binding.root)
/**
 * Data and favourite rows use the five-view binding instead.
 */
class DataViewHolder(val adapter: DataAdapter, val binding: DataItemBinding) : RecyclerView.ViewHolder(binding.root)
class FavoriteViewHolder(val adapter: FavoritesAdapter, val binding: DataItemBinding) : RecyclerView.ViewHolder(binding.root)
